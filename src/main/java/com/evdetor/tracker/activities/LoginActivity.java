/*
 * Login screen: it checks the typed email, sends the credentials to the API, stores the returned
 * user hash, then syncs the device list and moves on to MainActivity. One click handler routes the
 * other buttons to external links, the language picker, the server dialog, the privacy policy
 * dialog, and a demo login that fills the fields with fixed demo credentials. When sync gets a
 * reply other than 200, it retries through a NetworkRetry before falling back to an error dialog
 * with Try again. The loading field always holds the sync dialog currently shown, whether that is
 * progress or error, so that later steps can close it.
 */
package com.evdetor.tracker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.BuildConfig;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.adapters.LangDialog;
import com.evdetor.tracker.adapters.ServerDialog;
import com.evdetor.tracker.responses.authentication.Authentication;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.sync.SyncManager;
import com.evdetor.tracker.util.NetworkRetry;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.input_mobile)
    EditText inputMobile;
    @BindView(R.id.input_email)
    EditText inputEmail;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.button_Configuration)
    Button configButton;


    private List<DevicesItem> devicesItems = new ArrayList<>();
    /**
     * dialog holds the login progress or error dialog, and loading holds the sync one. Each new
     * state replaces the dialog object rather than reusing it.
     */
    private SweetAlertDialog dialog, loading;

    /**
     * One retry budget is shared by every sync attempt. It is reset on success and again whenever
     * the error dialog appears, so each Try again starts with a fresh budget.
     */
    private final NetworkRetry syncRetry = new NetworkRetry(4, 2000L, 30000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        textVersion.setText(getString(R.string.version) + BuildConfig.VERSION_NAME);
        runFirstOpenPermissionGate();

        System.err.println(pref.isFirstTime());
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:05550100000"));
                startActivity(callIntent);
            }
        });
    }

    @OnClick({R.id.button_submit, R.id.button_language, R.id.button_site,
            R.id.button_whatsapp, R.id.button_demo, R.id.button_server, R.id.button_learn, R.id.button_privacy_policy})
    void onClick(View view) {
        if (view.getId() == R.id.button_submit) {
            inputEmail.setError(null);

            String username = inputEmail.getText().toString();
            String password = inputPassword.getText().toString();
            // Only the email format is checked. The password and mobile fields are not validated
            // before the request.
            if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                inputEmail.setError(getString(R.string.incorrect_email));
            } else {
                // The demo flag is set after authentication is started. Because the reply comes
                // back asynchronously, the flag is in place before it is handled. The flag is set
                // even if authentication returned early for lack of a connection, and other
                // usernames never clear it.
                if (username.equals(Params.DEMO_USERNAME)) {
                    authentication(username, password);
                    pref.setDemoMode(true);
                } else {
                    authentication(username, password);
                }
            }
        } else if (view.getId() == R.id.button_site) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/")));
        } else if (view.getId() == R.id.button_whatsapp) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15550100000")));
        } else if (view.getId() == R.id.button_learn) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/category/learning/")));
        } else if (view.getId() == R.id.button_demo) {
            // The fields are filled so the user sees which credentials the demo login uses;
            // authentication itself receives the constants directly.
            inputEmail.setText(Params.DEMO_USERNAME);
            inputPassword.setText(Params.DEMO_PASSWORD);
            inputMobile.setText(Params.DEMO_MOBILE);
            pref.setDemoMode(true);
            authentication(Params.DEMO_USERNAME, Params.DEMO_PASSWORD);
        } else if (view.getId() == R.id.button_language) {
            showLanguageDialog();
        } else if (view.getId() == R.id.button_server) {
            new ServerDialog(context).show();
        } else if (view.getId() == R.id.button_privacy_policy) {
            showPrivacyPolicyDialog();
        }
    }

    /**
     * Shows a dialog with the app's privacy policy.
     */
    public void showPrivacyPolicyDialog() {
        SweetAlertDialog privacyDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        privacyDialog.setTitleText(getString(R.string.privacy_policy_title));
        privacyDialog.setContentText(getString(R.string.privacy_policy_content));
        privacyDialog.setCancelable(true);
        privacyDialog.setConfirmText(getString(R.string.ok));
        privacyDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                privacyDialog.cancel();
            }
        });
        privacyDialog.show();
    }

    /**
     * Choosing a language different from the stored one saves it, restarts the app from
     * SplashActivity and finishes this screen. Choosing the current language only closes the
     * dialog. The first-time flag is cleared as soon as the dialog opens, whatever is chosen.
     */
    public void showLanguageDialog() {
        LangDialog dialog = new LangDialog(this);
        dialog.setOnLanguageSelect(lang -> {
            if (!lang.equals(pref.getLanguage())) {
                pref.setLanguage(lang);
                dialog.cancel();
                startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                finish();
            }
            dialog.cancel();
        });
        dialog.show();
        pref.setFirstTime(false);
    }

    /**
     * Returns without showing anything here when checkInternetConnection fails. Only status 200
     * counts as success; any other code is reported as incorrect login, and a network failure
     * shows the no-internet text dialog.
     */
    public void authentication(String username, String password) {
        if (!checkInternetConnection()) return;
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.login_title));
        dialog.show();
        api.login(username, password).enqueue(new Callback<Authentication>() {
            @Override
            public void onResponse(Call<Authentication> call, Response<Authentication> response) {
                System.err.println("Authentication Server :" + call.request().url());
                System.err.println("Authentication :" + response.code());
                if (response.code() == 200) {
                    dialog.cancel();
                    Authentication loginResponse = response.body();
                    // The hash must be stored before sync, because sync reads it back from pref
                    // for the getDevices call.
                    pref.setUserApiHash(loginResponse.getUserApiHash());

                    sync();
                } else {
                    dialog.cancel();
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle(getString(R.string.oops));
                    dialog.setContentText(getString(R.string.incorrect_login));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<Authentication> call, Throwable t) {
                LoginActivity.this.showTextDialog(LoginActivity.this.context, R.string.no_internet);
                System.err.println("Authentication :" + call.request().url());

                dialog.cancel();
            }
        });
    }

    /**
     * Fetches the devices with the stored hash. The body is parsed as a JSON array whose first
     * element is mapped to DevicesResponse, and its items are saved through SyncManager before
     * MainActivity opens and login finishes.
     */
    public void sync() {
        // A retry or Try again closes the dialog left from the attempt before.
        if (loading != null) loading.cancel();
        if (!checkInternetConnection()) return;
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_syncing));
        loading.show();
        api.getDevices(pref.getUserApiHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.err.println("sync :" + call.request().url());
                System.err.println("sync :" + response.code());

                if (response.code() == 200) {
                    // The budget is reset on success so that a later failure gets the full number
                    // of retries.
                    syncRetry.reset();
                    try {
                        String body = response.body().string();
                        System.err.println(body);
                        JSONArray jsonArray = new JSONArray(body);
                        // Only element 0 is read. An empty array throws JSONException, which is
                        // routed to onFailure and ends in the Try again dialog.
                        JSONObject object = jsonArray.getJSONObject(0);
                        DevicesResponse devicesResponse = new Gson().fromJson(object.toString(), DevicesResponse.class);
                        SyncManager.saveFromServer(pref, devicesResponse.getItems());
                        loading.cancel();

                        startActivity(new Intent(context, MainActivity.class));
                        finish();

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                } else {
                    Log.e(Params.TAG, "onResponse Code:" + response.code());
                    // When online, schedule is asked to run sync later, and the opening cancel in
                    // sync then closes the progress dialog that is still showing. The error dialog
                    // appears only when offline or when schedule declines another attempt.
                    if (!isInternetAvailable() || !syncRetry.schedule(LoginActivity.this::sync)) {
                        syncRetry.reset();
                        loading.cancel();
                        loading = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        loading.setTitleText(getString(R.string.oops));
                        loading.setCancelable(false);
                        loading.setContentText(getString(R.string.no_internet));
                        loading.setConfirmText(getString(R.string.try_again));
                        loading.setConfirmClickListener(sweetAlertDialog -> {
                            // The error dialog is closed here, and sync cancels loading again on
                            // entry, which has no further effect.
                            loading.cancel();
                            sync();
                        });
                        loading.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs both on network failure and on read or parse errors passed from
                // onResponse. The retry budget is not consulted on this path; Try again calls
                // sync, whose opening cancel closes this dialog.
                loading.cancel();
                Log.e("onFailure", "onFailure: " + t.getLocalizedMessage());
                loading = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                loading.setTitleText(getString(R.string.oops));
                loading.setCancelable(false);
                loading.setContentText(getString(R.string.no_internet));
                loading.setConfirmText(getString(R.string.try_again));
                loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sync();
                    }
                });
                loading.show();
            }
        });
    }

    /**
     * Stops at the first saved device whose SIM number is empty and shows an error whose Close
     * button opens DevicesActivity. MainActivity opens only when no device has an empty SIM
     * number, including when there are no saved devices.
     */
    public void checkCarsHasSimNumber() {
        for (DevicesItem item : pref.getDevicesConfigs())
            if (item.getSimNumber().isEmpty()) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                dialog.setCancelable(false);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.none_sim_number_desc));
                dialog.setConfirmText(getString(R.string.close));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(context, DevicesActivity.class));
                    }
                });
                dialog.show();
                return;
            }
        startActivity(new Intent(context, MainActivity.class));
    }
}
