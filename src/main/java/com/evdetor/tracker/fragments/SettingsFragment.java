/*
 * Settings screen for the tracking devices stored in Pref. It fills a spinner with the stored
 * device list and mirrors the selected device's flags in switches. It turns row taps and switch
 * presses into SMS commands sent through BaseActivity.sendSMS, then saves the changed flags back
 * with pref.setDevicesConfig. devicesItems, deviceNames, selectedDevice and the spinner's selected
 * index must stay aligned, because every handler looks up the device by the spinner index.
 * onCreateView creates pref and the views before onResume reads them. onResume shows the stored
 * list first and then, when online, refreshes it through SyncManager. In demo mode, commands go to
 * App.demoMobileNumber or a demo dialog is shown instead.
 */
package com.evdetor.tracker.fragments;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.App;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.AdminsActivity;
import com.evdetor.tracker.activities.AlertsActivity;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.CourseActivity;
import com.evdetor.tracker.activities.DevicesActivity;
import com.evdetor.tracker.activities.EventsActivity;
import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.activities.NoticeActivity;
import com.evdetor.tracker.activities.SplashActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.adapters.ExpireDialog;
import com.evdetor.tracker.adapters.LangDialog;
import com.evdetor.tracker.adapters.PwdAccountDialog;
import com.evdetor.tracker.adapters.PwdDialog;
import com.evdetor.tracker.adapters.SensDialog;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.sync.SyncManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the listener for both the spinner and every switch, so every selection
 * and toggle ends up in onItemSelected or onCheckedChanged below.
 */
public class SettingsFragment extends Fragment implements MaterialSpinner.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.spinner_names)
    MaterialSpinner spinnerNames;
    /**
     * Device configs read from pref, index-aligned with the spinner items. The reload methods
     * replace the whole list, while the handlers change single entries in place and then save the
     * whole list back.
     */
    List<DevicesItem> devicesItems = new ArrayList<>();
    /**
     * Spinner labels, one per device, in the same order as devicesItems. setOfflineDevices fills
     * it only when it is empty, so a stale list is refreshed only by reapplySelectedDevice or
     * sync, which clear it first.
     */
    List<String> deviceNames = new ArrayList<>();
    public FloatingActionButton fabCall;
    /**
     * The first five switches mirror flags of the selected DevicesItem. The biometric and boot
     * switches mirror app-wide prefs instead.
     */
    public Switch aSwitchSpy, aSwitchSwitch, aSwitchBattery, aSwitchBatteryLow, aSwitchBiometric, aSwitchBoot;
    /**
     * Request codes handed to AppPermissions.request from the permission rows: one for runtime
     * permission requests, one for settings screens.
     */
    private static final int RUNTIME_PERM_REQUEST = 9201;
    private static final int SETTINGS_PERM_REQUEST = 9202;
    public Switch aSwitchAlert;
    private NoticeActivity noticeActivity;
    Pref pref;
    SweetAlertDialog loading;
    /**
     * Static, so it is shared by every instance. It is set true when the view is built and false
     * in onDestroy.
     */
    public static boolean isActive;
    /**
     * Index of the chosen device. It is loaded from pref in onResume and updated on spinner
     * selection. It can point past the end of a list that has shrunk, which is why the loaders
     * check it against the size.
     */
    int selectedDevice = 0;

    public SettingsFragment() {
    }

    public boolean onPause = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, v);
        // Marks the second entry of the host's static bottom navigation as checked, so the menu
        // matches this screen.
        MainActivity.navigation.getMenu().getItem(1).setChecked(true);
        // pref must exist before the setChecked calls below and before onResume, which both read
        // from it.
        pref = new Pref(container.getContext());

        // The language code "fa" switches the whole layout to right-to-left; any other stored
        // language gets left-to-right.
        if (pref.getLanguage().equals("fa")) {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }

        spinnerNames.setOnItemSelectedListener(this);
        fabCall = v.findViewById(R.id.fab_call);
        aSwitchSpy = v.findViewById(R.id.switch_spy);
        aSwitchSwitch = v.findViewById(R.id.switch_switch);
        aSwitchBattery = v.findViewById(R.id.switch_battery);
        aSwitchBatteryLow = v.findViewById(R.id.switch_battery_low);
        aSwitchAlert = v.findViewById(R.id.switch_alert);
        aSwitchBiometric = v.findViewById(R.id.switch_fingerprint);
        // The listener is attached before setChecked. This is harmless because onCheckedChanged
        // acts only when the switch is pressed, so setting the stored value sends nothing.
        aSwitchBiometric.setOnCheckedChangeListener(this);
        aSwitchBiometric.setChecked(pref.getUsesBiometric());
        aSwitchBoot = v.findViewById(R.id.switch_boot);
        aSwitchBoot.setOnCheckedChangeListener(this);
        aSwitchBoot.setChecked(pref.getIsBootActive());


        aSwitchSpy.setOnCheckedChangeListener(this);
        aSwitchAlert.setOnCheckedChangeListener(this);
        aSwitchSwitch.setOnCheckedChangeListener(this);
        aSwitchBattery.setOnCheckedChangeListener(this);
        aSwitchBatteryLow.setOnCheckedChangeListener(this);
        // Opens the dialer with the SIM number of the device at the spinner's selected index.
        // ACTION_VIEW with a tel: URI only fills in the number and does not place the call.
        // applyViews shows this button only while the device's spy flag is on.
        fabCall.setOnClickListener(view -> {
            DevicesItem device = devicesItems.get(spinnerNames.getSelectedIndex());
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tel:" + device.getSimNumber())));
        });

        // The permission card starts hidden.
        v.findViewById(R.id.permission_status_card).setVisibility(View.GONE);
        isActive = true;
        return v;
    }

    /**
     * Holds one row per permission. refreshPermissionStatus does nothing while this is null.
     */
    private LinearLayout permissionStatusContainer;

    /**
     * The clicked view is not used; only the root and the arrow are needed to toggle.
     */
    private void onPermissionStatusToggle(@NonNull ViewGroup root, @NonNull ImageView iconArrow, @NonNull View ignored) {
        togglePermissionStatus(root, iconArrow);
    }

    /**
     * The container expands when it is not visible and collapses otherwise. beginDelayedTransition
     * must run before the visibility change so the layout change is animated. The arrow turns to
     * 180 degrees when open and back to 0 when closed, over 200 ms.
     */
    private void togglePermissionStatus(@NonNull ViewGroup root, @NonNull ImageView iconArrow) {
        boolean expand = permissionStatusContainer.getVisibility() != View.VISIBLE;
        android.transition.TransitionManager.beginDelayedTransition(root, new AutoTransition());
        permissionStatusContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
        iconArrow.animate().rotation(expand ? 180f : 0f).setDuration(200).start();
    }

    /**
     * Rebuilds every row from scratch on each call; removeAllViews keeps repeated onResume calls
     * from stacking duplicate rows.
     */
    private void refreshPermissionStatus() {
        if (permissionStatusContainer == null) return;
        android.content.Context ctx = getContext();
        if (ctx == null) return;
        permissionStatusContainer.removeAllViews();
        android.view.LayoutInflater layoutInflater = android.view.LayoutInflater.from(ctx);
        for (com.evdetor.tracker.permissions.AppPermissions.Item item : com.evdetor.tracker.permissions.AppPermissions.getItems(ctx)) {
            View row = layoutInflater.inflate(R.layout.view_permission_row, permissionStatusContainer, false);
            ImageView icon = row.findViewById(R.id.row_icon);
            TextView title = row.findViewById(R.id.row_title);
            ImageView status = row.findViewById(R.id.row_status);
            Button action = row.findViewById(R.id.row_enable);

            icon.setImageResource(item.iconRes);
            title.setText(item.titleRes);

            // GRANTED shows the ok icon and hides the button. UNKNOWN shows the info icon with an
            // open-settings label. Any other status shows the warning icon with an enable label.
            switch (com.evdetor.tracker.permissions.AppPermissions.status(ctx, item)) {
                case GRANTED: {
                    status.setImageResource(R.drawable.ic_perm_ok);
                    action.setVisibility(View.GONE);
                    break;
                }
                case UNKNOWN: {
                    status.setImageResource(R.drawable.ic_perm_info);
                    action.setText(R.string.perm_open_settings);
                    action.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    status.setImageResource(R.drawable.ic_perm_warn);
                    action.setText(R.string.perm_enable);
                    action.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // The listener is set even when the button is hidden. requireActivity is resolved only
            // at click time, so it refers to the host as it is then.
            action.setOnClickListener(v -> com.evdetor.tracker.permissions.AppPermissions.request(requireActivity(), item, RUNTIME_PERM_REQUEST, SETTINGS_PERM_REQUEST));
            permissionStatusContainer.addView(row);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.err.println("SettingsFragment => super.onResume()");
        // Clearing the key lets the expiry dialog appear once more for the same device each time
        // the screen comes back.
        lastExpireShownKey = null;
        refreshPermissionStatus();
        // The stored selection must be read before setOfflineDevices, which selects that index in
        // the spinner.
        selectedDevice = pref.getCurrentDevice();
        setOfflineDevices();

        // Only a BaseActivity host can report connectivity; any other host gets no background
        // refresh and keeps the stored list.
        BaseActivity host = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
        if (host != null && host.isInternetAvailable()) {
            SyncManager.syncDevices(getActivity().getApplicationContext(), new SyncManager.SyncCallback() {
                @Override
                public void onSuccess(java.util.List<DevicesItem> items) {
                    // The sync can finish after the fragment is detached. Without this check the
                    // spinner and switches of a dead view would be updated.
                    if (!isAdded()) return;
                    reapplySelectedDevice();
                }

                // On error nothing changes, and the stored list already shown stays on screen.
                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Reloads the list that SyncManager has just written and rebuilds the labels unconditionally,
     * then selects the stored index clamped to the new size. For example, selectedDevice 4 with 3
     * devices selects index 2. An empty or null list returns early and leaves the spinner as it
     * was.
     */
    private void reapplySelectedDevice() {
        devicesItems = pref.getDevicesConfigs();
        if (devicesItems == null || devicesItems.isEmpty()) return;

        deviceNames.clear();
        for (DevicesItem item : devicesItems) {
            deviceNames.add(item.getName());
        }
        spinnerNames.setItems(deviceNames);

        int safeIdx = Math.min(selectedDevice, devicesItems.size() - 1);
        spinnerNames.setSelectedIndex(safeIdx);
        applyViews(devicesItems.get(safeIdx));
    }

    /**
     * A null list means nothing was ever stored. In that case an error dialog that cannot be
     * cancelled offers only OK, which starts sync(). Otherwise the stored devices fill the
     * spinner, and the switches are applied only if the stored index still fits. For example,
     * index 3 with 2 devices shows the items but applies no views.
     */
    public void setOfflineDevices() {
        devicesItems = pref.getDevicesConfigs();

        if (devicesItems == null) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setCancelable(false);
            dialog.setTitleText(getString(R.string.oops));
            dialog.setContentText(getString(R.string.first_sync_desc));
            dialog.setConfirmText(getString(R.string.ok));
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dialog.cancel();
                    sync();
                }
            });
            dialog.show();
        } else {
            // Labels are rebuilt only when empty, so on a later resume the existing labels are
            // reused even if pref now holds a different list.
            if (deviceNames.isEmpty()) {
                for (DevicesItem devicesItem : devicesItems) {
                    deviceNames.add(devicesItem.getName());
                }
            }
            spinnerNames.setItems(deviceNames);
            if (selectedDevice < deviceNames.size()) {
                spinnerNames.setSelectedIndex(selectedDevice);
                applyViews(devicesItems.get(selectedDevice));
            }
        }
    }


    @OnClick({R.id.layout_help_me, R.id.layout_status, R.id.layout_language, R.id.layout_events, R.id.layout_pwd, R.id.layout_devices, R.id.layout_logout, R.id.layout_pwd_account, R.id.layout_alert, R.id.layout_sens, R.id.layout_define_admin, R.id.layout_sync})
    void click(final View view) {
        final int id = view.getId();
        // Every row, including logout and language, needs at least one stored device. With an
        // empty list a tap does nothing. The device is looked up by the spinner's selected index.
        if (devicesItems.size() != 0) {
            DevicesItem device = devicesItems.get(spinnerNames.getSelectedIndex());
            String sim = device.getSimNumber();
            if (R.id.layout_status == id) {
                // Inside each branch the id is already fixed, so the comparison with layout_logout
                // always gives the same answer, and demo mode alone picks between the demo number
                // and the device SIM. The status command is cmd_3 followed directly by the device
                // password.
                if (R.id.layout_logout != id && pref.isDemoMode())
                    BaseActivity.sendSMS(getActivity(), App.demoMobileNumber, getString(R.string.cmd_3) + device.getPassword());
                else
                    BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_3) + device.getPassword());
                BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                // Each confirmed command plays the pop sound. MediaPlayer.create returns a new
                // player per tap.
                MediaPlayer.create(getActivity(), R.raw.pop).start();
            } else if (R.id.layout_help_me == id) {
                // The help command is cmd_8 alone, with no device password appended.
                if (R.id.layout_logout != id && pref.isDemoMode())
                    BaseActivity.sendSMS(getActivity(), App.demoMobileNumber, getString(R.string.cmd_8));
                else BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_8));
                BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                MediaPlayer.create(getActivity(), R.raw.pop).start();
            } else if (R.id.layout_sens == id) {
                // The sensitivity dialog reports a state. The listener sends cmd_4 plus the
                // password plus a level, and the success dialog is shown for any state.
                SensDialog sensDialog = new SensDialog(getActivity());
                sensDialog.setListener(new SensDialog.SensDialogListener() {
                    @Override
                    public void listener(int state) {
                        String number = sim;
                        if (R.id.layout_logout != id && pref.isDemoMode())
                            number = App.demoMobileNumber;
                        // The state is shifted by one and mapped in reverse. Raw 0 becomes 1 and
                        // sends level 3; raw 1 becomes 2 and sends 2; raw 2 becomes 3 and sends 1.
                        // Any other raw value sends nothing, but the success dialog still appears.
                        state++;
                        if (state == 3) {
                            BaseActivity.sendSMS(getActivity(), number, getString(R.string.cmd_4) + device.getPassword() + " 1");

                        } else if (state == 2) {
                            BaseActivity.sendSMS(getActivity(), number, getString(R.string.cmd_4) + device.getPassword() + " 2");
                        } else if (state == 1) {
                            BaseActivity.sendSMS(getActivity(), number, getString(R.string.cmd_4) + device.getPassword() + " 3");

                        }
                        BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                    }
                });
                sensDialog.show();
                MediaPlayer.create(getActivity(), R.raw.pop).start();
            } else if (R.id.layout_pwd == id) {
                PwdDialog pwdDialog = new PwdDialog(getActivity());
                pwdDialog.setListener(new PwdDialog.PwdListener() {
                    @Override
                    public void listener(String pwd) {
                        // Both branches send cmd_9, the current password and the new one separated
                        // by a space; they differ only in the recipient. The new password is
                        // stored on the device and saved right after sending, whether or not the
                        // device ever receives the SMS.
                        if (R.id.layout_logout == id || !pref.isDemoMode()) {
                            BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_9) + device.getPassword() + " " + pwd);
                            device.setNewPassword(pwd);
                            pref.setDevicesConfig(devicesItems);
                            BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                        } else {
                            BaseActivity.sendSMS(getActivity(), App.demoMobileNumber, getString(R.string.cmd_9) + device.getPassword() + " " + pwd);
                            device.setNewPassword(pwd);
                            pref.setDevicesConfig(devicesItems);
                            BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                        }
                    }
                });
                pwdDialog.show();
                MediaPlayer.create(getActivity(), R.raw.pop).start();

            } else if (R.id.layout_pwd_account == id) {
                // The account password is changed over the API, not by SMS. In demo mode a demo
                // dialog appears instead, and its action opens LoginActivity and finishes the
                // host.
                if (R.id.layout_logout == id || !pref.isDemoMode()) {
                    PwdAccountDialog pwdAccountDialog = new PwdAccountDialog(getActivity());
                    pwdAccountDialog.setListener(new PwdAccountDialog.PwdListener() {
                        @Override
                        public void listener(String pwd) {
                            // The shared loading field is replaced here and again in the
                            // callbacks. Each callback dismisses the current progress dialog
                            // before building a result dialog.
                            loading = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
                            loading.setTitleText(getString(R.string.please_wait));
                            loading.setCancelable(false);
                            loading.show();
                            // The new password is passed in both password parameters of
                            // changePassword, together with the stored API hash.
                            BaseActivity.api.changePassword(pref.getUserApiHash(), pwd, pwd).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // As for sync, no dialog can be shown once the fragment has
                                    // left its activity.
                                    if (getActivity() == null) return;
                                    loading.dismissWithAnimation();
                                    // Only HTTP 200 counts as success. Any other code shows the
                                    // contact-support error. The new password is not stored on
                                    // this device in either case.
                                    if (response.code() == 200) {
                                        loading = new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE);
                                        loading.setTitleText(getString(R.string.nice));
                                        loading.setContentText(getString(R.string.operation_succ));
                                        loading.setCancelable(false);
                                        loading.setConfirmText(getString(R.string.ok));
                                    } else {
                                        loading = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
                                        loading.setTitleText(getString(R.string.oops));
                                        loading.setContentText(getString(R.string.error_contact_support));
                                        loading.setCancelable(false);
                                        loading.setConfirmText(getString(R.string.try_again));
                                    }
                                    loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            loading.cancel();
                                        }
                                    });
                                    loading.show();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    if (getActivity() == null) return;
                                    loading.dismissWithAnimation();
                                    loading = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
                                    loading.setTitleText(getString(R.string.oops));
                                    loading.setContentText(getString(R.string.no_internet));
                                    loading.setCancelable(false);
                                    loading.setConfirmText(getString(R.string.try_again));
                                    loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            loading.cancel();
                                        }
                                    });
                                    loading.show();
                                }
                            });
                        }
                    });
                    pwdAccountDialog.show();
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                } else {
                    BaseActivity.showDemoDialog(getActivity(), () -> {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    });
                }

            } else if (R.id.layout_logout == id) {
                // Yes clears all prefs before starting SplashActivity, so the splash screen sees
                // an empty store. The host is then finished, so back navigation cannot return to
                // the logged-in screen.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.text_logout_warn).setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    pref.clearPrefs();
                    startActivity(new Intent(getActivity(), SplashActivity.class));
                    getActivity().finish();
                    dialog.cancel();
                }).setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.cancel()).create().show();
                MediaPlayer.create(getActivity(), R.raw.pop).start();
            } else if (R.id.layout_define_admin == id) {

                if (R.id.layout_logout == id || !pref.isDemoMode()) {
                    // Null additional notes mean the admin numbers have not been synced yet. A
                    // warning then offers OK, which runs sync(). Otherwise AdminsActivity receives
                    // the device id, SIM and the notes text as extras.
                    if (device.getAdditionalNotes() == null) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        dialog.setCancelable(false);
                        dialog.setTitleText(getString(R.string.alert));
                        dialog.setContentText(getString(R.string.text_define_admin_synce));
                        dialog.setConfirmText(getString(R.string.ok));
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dialog.cancel();
                                sync();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent i = new Intent(getActivity(), AdminsActivity.class);
                        i.putExtra("deviceId", device.getId());
                        i.putExtra("deviceSim", device.getSimNumber());
                        i.putExtra("numbers", device.getAdditionalNotes());
                        startActivity(i);
                    }
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                } else {
                    BaseActivity.showDemoDialog(getActivity(), () -> {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    });
                }
            } else if (R.id.layout_devices == id) {
                // DevicesActivity opens in both modes; the demo extra carries the current demo
                // flag.
                if (R.id.layout_logout == id || !pref.isDemoMode())
                    getActivity().startActivity(new Intent(getActivity(), DevicesActivity.class).putExtra("demo", false));
                else
                    getActivity().startActivity(new Intent(getActivity(), DevicesActivity.class).putExtra("demo", true));
                MediaPlayer.create(getActivity(), R.raw.pop).start();

            } else if (R.id.layout_sync == id) {
                sync();
            } else if (R.id.layout_events == id) {
                if (R.id.layout_logout == id || !pref.isDemoMode()) {
                    // Events and alerts open only outside demo mode. In demo mode the same demo
                    // dialog as for the password row is shown.
                    startActivity(new Intent(getActivity(), EventsActivity.class));
                } else {
                    BaseActivity.showDemoDialog(getActivity(), () -> {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    });
                }
            } else if (R.id.layout_alert == id) {
                if (R.id.layout_logout == id || !pref.isDemoMode())
                    startActivity(new Intent(getActivity(), AlertsActivity.class));
                else {
                    BaseActivity.showDemoDialog(getActivity(), () -> {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    });
                }
            } else if (R.id.layout_language == id) {
                if (R.id.layout_logout == id || !pref.isDemoMode()) {

                    LangDialog langDialog = new LangDialog(getActivity());
                    langDialog.setOnLanguageSelect(lang -> {
                        langDialog.cancel();
                        // Picking the current language only closes the dialog. A different
                        // language is stored, and the app restarts from SplashActivity so every
                        // screen is rebuilt with it.
                        if (!lang.equals(pref.getLanguage())) {
                            pref.setLanguage(lang);
                            getActivity().startActivity(new Intent(getActivity(), SplashActivity.class));
                            getActivity().finish();
                        }
                    });
                    langDialog.show();

                } else {
                    BaseActivity.showDemoDialog(getActivity(), () -> {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before super.onDestroy.
        isActive = false;
        super.onDestroy();
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The position is stored both in the field and in pref, so the next onResume selects the
        // same device. The device is looked up by the spinner's own selected index rather than by
        // position.
        selectedDevice = position;
        pref.setCurrentDevice(position);
        DevicesItem devicesItem = devicesItems.get(spinnerNames.getSelectedIndex());
        System.err.println(devicesItem.toString());
        if (devicesItem.getSpyState())
            fabCall.show();
        else
            fabCall.hide();
        applyViews(devicesItem);

    }

    public void applyViews(DevicesItem devicesItem) {
        // Each listener is removed while the stored flag is set, then attached again, so loading a
        // device's state can never send a command even if a switch is reported as pressed.
        aSwitchAlert.setOnCheckedChangeListener(null);
        aSwitchAlert.setChecked(devicesItem.getAlertState());
        aSwitchAlert.setOnCheckedChangeListener(this);
        aSwitchSpy.setOnCheckedChangeListener(null);
        aSwitchSpy.setChecked(devicesItem.getSpyState());
        aSwitchSpy.setOnCheckedChangeListener(this);
        aSwitchSwitch.setOnCheckedChangeListener(null);
        aSwitchSwitch.setChecked(devicesItem.isSwitchState());
        aSwitchSwitch.setOnCheckedChangeListener(this);
        aSwitchBattery.setOnCheckedChangeListener(null);
        aSwitchBattery.setChecked(devicesItem.isBatteryState());
        aSwitchBattery.setOnCheckedChangeListener(this);
        aSwitchBatteryLow.setOnCheckedChangeListener(null);
        aSwitchBatteryLow.setChecked(devicesItem.isBatteryLowState());
        aSwitchBatteryLow.setOnCheckedChangeListener(this);
        if (devicesItem.getSpyState())
            fabCall.show();
        else
            fabCall.hide();

        // The expiry date is parsed to a timestamp and compared with now.
        if (devicesItem.getExp_date() != null && devicesItem.getExp_date().length() > 0) {
            long date = CourseActivity.convertStringToTimestamp(devicesItem.getExp_date());
            long diffInMillis = date - System.currentTimeMillis();
            // toDays truncates toward zero. For example, 5 days 23 hours left gives 5, which shows
            // the dialog; 6 days 1 hour left gives 6, which does not. A date already passed gives
            // 0 or a negative value and always shows it.
            long diffDays = TimeUnit.MILLISECONDS.toDays(diffInMillis);
            if (diffDays <= 5) {
                final String key = devicesItem.getId() + "|" + devicesItem.getExp_date();
                showExpireDialogOnce(devicesItem, key);
            }
        } else {
            // A device with no expiry date also gets the dialog, keyed by its id plus a fixed
            // suffix.
            final String key = devicesItem.getId() + "|none";
            showExpireDialogOnce(devicesItem, key);
        }

    }

    private String lastExpireShownKey = null;

    private void showExpireDialogOnce(DevicesItem item, String key) {
        // Only the last key is remembered. Reselecting the same device with the same date is
        // silent, but switching from A to B and back to A shows A's dialog again.
        if (key.equals(lastExpireShownKey)) return;
        lastExpireShownKey = key;
        ExpireDialog expireDialog = new ExpireDialog(getActivity());
        expireDialog.device = item;
        expireDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (devicesItems.size() != 0) {
            // isPressed filters out programmatic setChecked calls, so only a user's touch sends
            // commands. The biometric and boot switches also need a non-empty device list to
            // react.
            if (compoundButton.isPressed()) {
                int id = compoundButton.getId();
                DevicesItem device = devicesItems.get(spinnerNames.getSelectedIndex());
                // The alert flag is only stored locally and saved; no SMS is sent.
                if (id == R.id.switch_alert) {
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                    device.setAlertState(isChecked);
                    pref.setDevicesConfig(devicesItems);


                } else if (id == R.id.switch_switch) {
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                    Toast.makeText(getActivity(), device.getName(), Toast.LENGTH_SHORT).show();
                    String sim = device.getSimNumber();
                    if (pref.isDemoMode())
                        sim = App.demoMobileNumber;
                    // Checked sends cmd_13 and unchecked sends cmd_14, each followed directly by
                    // the password. The new state is saved after the SMS call whether or not it is
                    // delivered.
                    if (isChecked)
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_13) + device.getPassword());
                    else
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_14) + device.getPassword());
                    BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                    device.setSwitchState(isChecked);
                    pref.setDevicesConfig(devicesItems);


                } else if (id == R.id.switch_battery) {
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                    Toast.makeText(getActivity(), device.getName(), Toast.LENGTH_SHORT).show();
                    String sim = device.getSimNumber();
                    if (pref.isDemoMode())
                        sim = App.demoMobileNumber;
                    // cmd_15, the password, a space, then the on or off token from resources.
                    if (isChecked)
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_15) + device.getPassword() + " " + getString(R.string.cmd_15_on));
                    else
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_15) + device.getPassword() + " " + getString(R.string.cmd_15_off));
                    BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                    device.setBatteryState(isChecked);
                    pref.setDevicesConfig(devicesItems);
                } else if (id == R.id.switch_battery_low) {
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                    Toast.makeText(getActivity(), device.getName(), Toast.LENGTH_SHORT).show();
                    String sim = device.getSimNumber();
                    if (pref.isDemoMode())
                        sim = App.demoMobileNumber;
                    // The low-battery command uses cmd_16 with the same on and off tokens as the
                    // battery command.
                    if (isChecked)
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_16) + device.getPassword() + " " + getString(R.string.cmd_15_on));
                    else
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_16) + device.getPassword() + " " + getString(R.string.cmd_15_off));
                    BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                    device.setBatteryLowState(isChecked);
                    pref.setDevicesConfig(devicesItems);
                } else if (id == R.id.switch_spy) {
                    MediaPlayer.create(getActivity(), R.raw.pop).start();
                    Toast.makeText(getActivity(), device.getName(), Toast.LENGTH_SHORT).show();
                    // The call button follows the spy switch at once, before the command is sent.
                    if (isChecked)
                        fabCall.show();
                    else
                        fabCall.hide();
                    String sim = device.getSimNumber();
                    if (pref.isDemoMode())
                        sim = App.demoMobileNumber;
                    if (isChecked)
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_7) + device.getPassword());
                    else
                        BaseActivity.sendSMS(getActivity(), sim, getString(R.string.cmd_10) + device.getPassword());
                    BaseActivity.showTextDialog(getActivity(), R.string.cmd_sent_succ);
                    device.setSpyState(isChecked);
                    pref.setDevicesConfig(devicesItems);
                } else if (id == R.id.switch_fingerprint) {
                    // The switch has already flipped. checkBiometric either confirms the change in
                    // pref or puts the switch back to the stored value.
                    checkBiometric(getActivity());
                } else if (id == R.id.switch_boot) {
                    // Toggles the stored boot flag; when it was off, a vendor screen may also be
                    // opened.
                    getPermissionAutoStartByClick();
                }
            }
        }
    }

    /**
     * Runs getprop in a child process and returns its first output line. It returns null when
     * starting or reading the process throws an IOException, or when there is no output. The
     * reader is closed in finally on every path.
     */
    String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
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

    boolean isMiUi() {
        String miui = getSystemProperty("ro.miui.ui.version.name");
        // True when the property has a non-empty value.
        return miui.length() > 0;
    }

    public void getPermissionAutoStartByClick() {
        boolean isBootActive = pref.getIsBootActive();
        // A vendor screen is opened only when the flag is currently off. When it is on, the method
        // just turns it off below.
        if (!isBootActive) {
            if (isMiUi()) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent intent = new Intent();
                    String manufacturer = android.os.Build.MANUFACTURER;
                    // This manufacturer gets the system request to ignore battery optimization for
                    // this package instead. The method then returns straight away, so the pref
                    // toggle at its end does not run on this path.
                    if (manufacturer.equalsIgnoreCase("samsung")) {
                        Intent batteryIntent = new Intent();
                        batteryIntent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        batteryIntent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
                        startActivity(batteryIntent);
                        return;
                    }
                    // Each listed manufacturer maps to an explicit component of its own startup or
                    // power screen. An unlisted manufacturer leaves the intent with no component.
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                    } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    } else if ("nokia".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"));
                    } else if ("asus".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings"));
                    }

                    // The intent is started only if some activity resolves for it, so a missing
                    // vendor app is skipped quietly. Any exception is logged, and the flag is
                    // still toggled.
                    List<ResolveInfo> list = requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("exc", String.valueOf(e));
                }
            }
        }
        // The stored flag and the switch both take the inverted value. The setChecked here is
        // programmatic, so onCheckedChanged ignores it.
        pref.setBootCheck(!isBootActive);
        aSwitchBoot.setChecked(!isBootActive);
    }


    public void checkBiometric(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        // With no sensor the message is shown and the pref is not touched.
        if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            BaseActivity.showTextDialog(context, R.string.no_biometric_sensor);
        } else {
            // Any other status apart from missing hardware opens no prompt and leaves the stored
            // pref as it was.
            if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                // Callbacks are delivered on the main thread, so they may touch the switch
                // directly.
                Executor executor = ContextCompat.getMainExecutor(getActivity());
                BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
                    // A cancel or hard error leaves the pref unchanged and puts the switch back to
                    // the stored value, with the listener detached while doing so.
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        BaseActivity.showTextDialog(context, R.string.biometric_read_error);
                        aSwitchBiometric.setOnCheckedChangeListener(null);
                        aSwitchBiometric.setChecked(pref.getUsesBiometric());
                        aSwitchBiometric.setOnCheckedChangeListener(SettingsFragment.this);
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        BaseActivity.showTextDialog(context, R.string.operation_succ);
                        // The pref is inverted rather than set from the switch: a failed attempt
                        // in the same prompt may have put the switch back to the stored value. The
                        // switch then shows the new stored value.
                        pref.setUsesBiometric(!pref.getUsesBiometric());
                        aSwitchBiometric.setOnCheckedChangeListener(null);
                        aSwitchBiometric.setChecked(pref.getUsesBiometric());
                        aSwitchBiometric.setOnCheckedChangeListener(SettingsFragment.this);

                    }

                    // Called for each rejected attempt while the prompt stays open. The switch is
                    // reset here, and a later success still inverts the pref.
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        BaseActivity.showTextDialog(context, R.string.biometric_read_error);
                        aSwitchBiometric.setOnCheckedChangeListener(null);
                        aSwitchBiometric.setChecked(pref.getUsesBiometric());
                        aSwitchBiometric.setOnCheckedChangeListener(SettingsFragment.this);
                    }
                });
                // Title from the app name; the negative button is required when no device
                // credential fallback is allowed.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.app_name))
                        .setSubtitle("Touch Sensor")
                        .setNegativeButtonText("Cancel")
                        .build();
                biometricPrompt.authenticate(promptInfo);

            }
        }
    }

    public void sync() {
        loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loading.setCancelable(false);
        loading.setTitleText(getString(R.string.text_syncing));
        loading.show();
        // Fetches the device list with the user's API hash. The progress dialog cannot be
        // cancelled, so it stays until one of the callbacks replaces it.
        BaseActivity.api.getDevices(BaseActivity.pref.getUserApiHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String res = response.body().string();
                        System.err.println(res);
                        // The body must be a JSON array whose first element holds the device list.
                        // An empty array makes getJSONObject(0) throw JSONException, which ends in
                        // onFailure.
                        JSONObject jsonObject = new JSONArray(res).getJSONObject(0);
                        DevicesResponse devicesResponse = new Gson().fromJson(jsonObject.toString(), DevicesResponse.class);
                        // The devices are saved to pref before any UI check, so they persist even
                        // when no dialog can be shown.
                        SyncManager.saveFromServer(pref, devicesResponse.getItems());
                        // The labels are rebuilt from what was just saved, so a later
                        // setOfflineDevices reuses the fresh names.
                        deviceNames.clear();
                        for (DevicesItem item : pref.getDevicesConfigs()) {
                            deviceNames.add(item.getName());
                        }
                        // The reply can come after the fragment has left its activity (e.g. a
                        // rotation); the devices stay saved, but no dialog can be shown.
                        if (getActivity() == null) return;
                        loading.cancel();
                        loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        loading.setTitleText(getString(R.string.nice));
                        loading.setContentText(getString(R.string.text_sync_succ));
                        loading.setConfirmText(getString(R.string.ok));
                        // OK restarts MainActivity and finishes the current host, so every screen
                        // reloads from the new list.
                        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loading.cancel();
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            }
                        });
                        loading.show();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // A parse or read error is passed on to onFailure, so the user sees the
                        // same error dialog as for a network failure.
                        onFailure(call, e);
                    }
                } else {
                    Log.e(Params.TAG, "onResponse Code:" + response.code());
                    // Any code other than 200 is turned into an IOException and handled as a
                    // failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            /** Also ends a reply that is not 200 or not a device list: the error offers Try again. */
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.e("onFailure", "onFailure: " + t.getLocalizedMessage());
                if (getActivity() == null) return;
                // The current progress dialog is cancelled before the error dialog replaces it in
                // the shared field.
                loading.cancel();
                loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                loading.setTitleText(getString(R.string.oops));
                loading.setCancelable(false);
                loading.setContentText(getString(R.string.no_internet));
                loading.setConfirmText(getString(R.string.try_again));
                loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Retry closes this error dialog and starts a fresh sync, which builds its
                        // own progress dialog.
                        loading.cancel();
                        sync();
                    }
                });
                loading.show();
            }
        });
    }

}
