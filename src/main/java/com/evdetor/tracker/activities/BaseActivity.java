/*
 * Shared activity base that sets up app-wide state and a chain of permission prompts. onCreate
 * forces light mode and keeps the context. It then builds the static Pref and the Retrofit API
 * from the stored server address, and starts MyService when SEND_SMS is not denied. Permissions
 * are asked in order: runFirstOpenPermissionGate calls requestAllPermissions once per install, and
 * its result leads to checkSpecialAccess, which asks for overlay access and then MIUI permissions.
 * Each settings screen returns through onActivityResult to run the check again. The static pref
 * and api are shared by every subclass and by the static dialog helpers, so an onCreate must run
 * before those helpers are used.
 */
package com.evdetor.tracker.activities;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.API;
import com.evdetor.tracker.MyService;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.LangDialog;
import com.evdetor.tracker.util.LocaleHelper;
import com.google.gson.GsonBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity {
    /**
     * Rebuilt together with api by setServerAddress, so both always point at the same base URL.
     */
    public static Retrofit retrofit;

    public  Context context;
    /**
     * Static and replaced on every onCreate, so static helpers such as showDemoDialog use the Pref
     * set by the most recently created activity.
     */
    public static Pref pref;
    public static API api;
    public android.telephony.SmsManager smsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any layout is inflated, so every subclass shows the light theme whatever the
        // system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        context = this;
        smsManager = android.telephony.SmsManager.getDefault();
        // Must exist before setServerAddress, which reads the API server address from it.
        pref = new Pref(context);

        setServerAddress();
        // The service is started only when SEND_SMS is granted.
        if (!isSmsPermissionDenied()) {
            Intent serviceIntent = new Intent(context, MyService.class);
            // From Android 8.0 a service started from here must be a foreground start, and the
            // platform then requires that service to call startForeground shortly afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applied each time a layout is set through this resource-id overload, so every screen
        // that uses it gets the inset padding.
        applyWindowInsetsPadding();
    }

    /**
     * Apply system window insets padding to the content root.
     */
    private void applyWindowInsetsPadding() {
        View contentRoot = findViewById(android.R.id.content);
        if (contentRoot != null) {
            // Pads the first child of the content frame rather than the frame itself, so the
            // layout's own view takes the status-bar and navigation-bar space.
            contentRoot.setOnApplyWindowInsetsListener((view, insets) -> {
                // Get the root view with the actual layout params
                View rootView = ((ViewGroup) view).getChildAt(0);
                if (rootView != null) {
                    int top = insets.getSystemWindowInsetTop();
                    int bottom = insets.getSystemWindowInsetBottom();
                    // Apply top/bottom padding only
                    rootView.setPadding(
                            rootView.getPaddingLeft(),
                            top,
                            rootView.getPaddingRight(),
                            bottom
                    );
                }
                // Returned unconsumed so the normal dispatch still passes the insets on to child
                // views.
                return insets;
            });
            // Forces an inset pass now, so the listener runs for the newly set layout instead of
            // waiting for the next system change.
            contentRoot.requestApplyInsets();
        }
    }

    /**
     * Static so it can be called again after the stored server address changes. pref must already
     * be set, and Retrofit rejects a base URL that does not end in a slash.
     */
    public static void setServerAddress()
    {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(pref.getApiServer())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
        api = retrofit.create(API.class);
    }

    public static void sendSMS(Context context, String phone, String message) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Both PendingIntents use request code 0 with fixed actions, so every call reuses the same
        // two intents, and a receiver for SMS_SENT or SMS_DELIVERED learns the outcome.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE);

        try {
            SmsManager sms = SmsManager.getDefault();
            sms.sendTextMessage(phone, null, message, sentPI, deliveredPI);
        } catch (Exception e) {
        }
    }

    /**
     * Non-cancelable, so the back key cannot close it. Confirming clears all prefs before the
     * runnable runs, so the runnable sees an empty Pref; cancelling only closes the dialog.
     */
    public static void showDemoDialog(Context context, Runnable runnable) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(context.getString(R.string.warning));
        dialog.setContentText(context.getString(R.string.demo_desc));
        dialog.setCancelable(false);
        dialog.setConfirmText(context.getString(R.string.text_enter));
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            pref.clearPrefs();
            runnable.run();
            dialog.cancel();
        });
        dialog.setCancelText(context.getString(R.string.cancel));
        dialog.setCancelClickListener(sweetAlertDialog -> dialog.cancel());
        dialog.show();
    }

    /**
     * Uses the SmsManager kept in onCreate and passes no sent or delivered intents, so unlike
     * sendSMS no status broadcast follows.
     */
    public void sendSms(String number, String message) {
        smsManager.sendTextMessage(number, null, message, null, null);
        Log.i(Params.TAG, "sendSms:");

    }

    public static void showTextDialog(Context context, int resString) {
        String text = context.getString(resString);
        showTextDialog(context, text);
    }


    public static void showTextDialog(Context context, String text) {
        // A length above 50 chooses the dialog. For example, a 60-character message opens a
        // dismissable warning, while a 20-character one shows a short toast.
        if (text.length() > 50) {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText(context.getString(R.string.warning));
            dialog.setContentText(text);
            dialog.setCancelable(true);
            dialog.setConfirmText(context.getString(R.string.ok));
            dialog.setConfirmClickListener(sweetAlertDialog -> dialog.cancel());
            dialog.show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point for first-open permissions.
     * Skipped entirely if the user has already seen the prompt (persisted in prefs).
     */
    public void runFirstOpenPermissionGate() {
        // The flag is saved before the OS dialog appears, so the prompt happens once per install
        // even if the user leaves or denies everything.
        if (pref.getIsShownPermissions()) return;
        pref.setIsShownPermissions(true);
        requestAllPermissions();
    }

    /**
     * Requests all missing runtime permissions in a single OS dialog.
     */
    public void requestAllPermissions() {
        List<String> needed = new ArrayList<>();
        // Only permissions not yet granted are requested, so a second call asks for the remainder
        // only.
        String[] perms = {
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        for (String p : perms) {
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                needed.add(p);
            }
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        // With nothing missing no OS dialog appears and no result callback follows, so the
        // special-access chain must be started directly here.
        if (needed.isEmpty()) {
            checkSpecialAccess();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    // --- Sequential special-access gate ---

    private static final int OVERLAY_REQUEST = 1003;
    /**
     * Together with OVERLAY_REQUEST these codes tell the result callbacks which prompt returned.
     * AUTO_REVOKE_REQUEST has no branch in onActivityResult, so returning from that screen does
     * not resume the chain.
     */
    private static final int MIUI_PERMS_REQUEST = 1006;
    private static final int AUTO_REVOKE_REQUEST = 1005;
    private static final int PERMISSION_REQUEST = 1001;

    /**
     * Held per activity instance, so the auto-revoke prompt shows at most once per instance, not
     * once per install.
     */
    private boolean autoRevokePrompted = false;

    /**
     * Checks the overlay permission first, then the MIUI permissions.
     */
    public void checkSpecialAccess() {
        // One dialog per call; the chain moves on only when a settings screen returns and calls
        // this again. If the user comes back without overlay access, the overlay dialog shows
        // again, so MIUI is reached only after overlay access is granted.
        if (needsOverlayPermission()) {
            showOverlayDialog();
        } else if (needsMiuiPerms()) {
            showMiuiPermsDialog();
        }
    }

    /** Returns true if we should ask for MIUI Other Permissions (MIUI devices only, once only). */
    private boolean needsMiuiPerms() {
        // The shown flag is set when the MIUI dialog is confirmed, so this turns false after the
        // first confirmation even if nothing was changed.
        return isMiUi() && !pref.getIsShownMiuiPerms();
    }

    /** Returns true if Auto Revoke exemption has not been granted (API 30+). */
    private boolean needsAutoRevokeExemption() {
        // isAutoRevokeWhitelisted exists only from Android 11. Any failure counts as no exemption
        // needed, so no dialog appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false;
        try {
            return !getPackageManager().isAutoRevokeWhitelisted();
        } catch (Exception e) {
            return false;
        }
    }

    /** Returns true if SYSTEM_ALERT_WINDOW has not been granted. */
    private boolean needsOverlayPermission() {
        return !Settings.canDrawOverlays(this);
    }

    private void showOverlayDialog() {
        showSpecialAccessDialog(
                getString(R.string.screen_overlay_desc),
                sweetAlertDialog -> {
                    // Dismissed before leaving, so the dialog is gone on return.
                    sweetAlertDialog.dismiss();
                    try {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, OVERLAY_REQUEST);
                    } catch (Exception e) {
                        startActivityForResult(new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName())),
                                OVERLAY_REQUEST);
                    }
                });
    }

    private void showAutoRevokeDialog() {
        showSpecialAccessDialog(
                getString(R.string.auto_revoke_desc),
                sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    try {
                        // Opens the system screen where the user can stop the app's permissions
                        // from being removed when it is unused.
                        Intent intent = new Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, AUTO_REVOKE_REQUEST);
                    } catch (Exception e) {
                        // Fallback to app info if intent is blocked or not found
                        startActivityForResult(new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null)),
                                AUTO_REVOKE_REQUEST);
                    }
                });
    }

    private void showMiuiPermsDialog() {
        showSpecialAccessDialog(
                getString(R.string.miui_perms_desc),
                sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    // Marked when the user confirms, before the editor opens, so backing out
                    // unchanged still stops the prompt; checkSpecialAccess on return then finds
                    // nothing left to ask.
                    pref.setIsShownMiuiPerms(true); // mark as shown — prompt once only
                    openMiuiPermissionEditor();
                });
    }

    private void openMiuiPermissionEditor() {
        try {
            // Targets the MIUI security center's editor by explicit class name; where that
            // activity does not exist the start throws and the app details screen is used.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", getPackageName());
            startActivityForResult(intent, MIUI_PERMS_REQUEST);
        } catch (Exception e) {
            // Fallback to app info if intent is blocked or not found
            startActivityForResult(new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)),
                    MIUI_PERMS_REQUEST);
        }
    }

    /**
     * Separate from the checkSpecialAccess chain, so callers must invoke it themselves. It is
     * skipped once shown in this instance, and it is also skipped below Android 11 or when already
     * exempt.
     */
    public void ensureAutoRevokeDisabled() {
        if (autoRevokePrompted || !needsAutoRevokeExemption()) return;
        autoRevokePrompted = true;
        showAutoRevokeDialog();
    }

    private void showSpecialAccessDialog(String message, SweetAlertDialog.OnSweetClickListener onOk) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.warning));
        dialog.setContentText(message);
        // Non-cancelable, so only OK closes it, and OK always runs the given settings action.
        dialog.setCancelable(false);
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setConfirmClickListener(onOk);
        dialog.show();
    }

    // --- MIUI helpers ---

    boolean isMiUi() {
        // Reads the MIUI version property. getprop prints an empty line for an unset property, so
        // non-MIUI devices get false.
        String version = getSystemProperty("ro.miui.ui.version.name");
        return version != null && !version.isEmpty();
    }

    boolean isMiuiWithApi28OrMore() {
        // Android 9 (API 28) or newer on a MIUI build.
        return isMiUi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output; an
            // IOException gives null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Opens the same editor as openMiuiPermissionEditor, but with no fallback and no request code,
     * so nothing resumes the special-access chain afterwards.
     */
    public void getPermissionMiUi() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", getPackageName());
        startActivity(intent);
    }

    // --- Generic helpers ---

    public boolean isSmsPermissionDenied() {
        // checkSelfPermission returns only GRANTED or DENIED, so this is true exactly when
        // SEND_SMS is not granted.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first denial matters: one dialog is shown and the loop stops. The
        // special-access chain then resumes when that dialog is closed rather than straight away.
        if (requestCode == PERMISSION_REQUEST) {
            boolean denied = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText(getString(R.string.permissions_desc));
                    dialog.setConfirmText(getString(R.string.close));
                    dialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.cancel();
                        checkSpecialAccess();
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
            }
            if (!denied) {
                checkSpecialAccess();
            }
            // Checked on every result of the bundled request, so the first run also gets the
            // language picker, and showSelectLanguageDialog clears the flag.
            if (pref.isFirstTime()) {
                showSelectLanguageDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes run the check again, which shows the next missing item or nothing.
        if (requestCode == OVERLAY_REQUEST) {
            checkSpecialAccess();
        } else if (requestCode == MIUI_PERMS_REQUEST) {
            checkSpecialAccess();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach is wrapped by ViewPump, which intercepts
        // view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.onAttach(newBase)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initLayoutDirection(String language) {
        // Only the exact code "fa" gives right-to-left. For example, "en" or "fa-IR" both give
        // left-to-right.
        if (language.equals("fa")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    public void showSelectLanguageDialog() {
        LangDialog langDialog = new LangDialog(this);
        langDialog.setOnLanguageSelect(language -> {
            // Choosing a different language saves it, then restarts from SplashActivity and
            // finishes this activity so the new locale applies to a fresh context. Choosing the
            // current one only closes the dialog.
            if (!language.equals(pref.getLanguage())) {
                pref.setLanguage(language);
                langDialog.cancel();
                startActivity(new Intent(BaseActivity.this, SplashActivity.class));
                finish();
            }
            langDialog.cancel();
        });
        langDialog.show();
        // Cleared as soon as the picker is shown, not on selection, so closing it without a choice
        // still counts as the first run being done.
        pref.setFirstTime(false);
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each missing service, network or capability returns false rather than throwing.
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        if (capabilities == null) return false;
        // Only Wi-Fi, cellular or Ethernet transports count; for example, a Bluetooth-only network
        // gives false. It does not test whether the network actually reaches the server.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /**
     * Returns the result so callers can stop early; when offline it also shows a dismissable error
     * dialog.
     */
    public boolean checkInternetConnection() {
        if (!isInternetAvailable()) {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(getString(R.string.oops));
            dialog.setContentText(getString(R.string.no_internet));
            dialog.setCancelable(true);
            dialog.setConfirmText(getString(R.string.ok));
            dialog.setConfirmClickListener(sweetAlertDialog -> dialog.cancel());
            dialog.show();
            return false;
        }
        return true;
    }
}
