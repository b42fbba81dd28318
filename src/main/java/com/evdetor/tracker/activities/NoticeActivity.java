/*
 * Shows a full-screen notice for an incoming tracker text message, waking the screen and showing
 * over the lock screen. onCreate reads the "message" and "number" extras and finds the saved
 * device whose SIM number matches. It then matches lowercase phrases in the message to pick a
 * notice text and a sound, and for confirmation replies writes the new state back to the device
 * list kept in Pref. Admin additions and removals also send the updated comma list of numbers to
 * the server through updateDevice and announce the change with a local broadcast. The token of the
 * last sound started is kept so onPause and onDestroy can stop it, while the OK and Cancel buttons
 * stop the sound and close the screen.
 */
package com.evdetor.tracker.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.AlertSound;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * context and api are used below but not declared here, so they come from BaseActivity.
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Handle returned by the most recent AlertSound call; each playSound or playAlarm overwrites
     * it, so onPause and onDestroy can stop only the latest sound by token.
     */
    private long soundToken;
    @BindView(R.id.text_notice)
    TextView textNotice;

    @BindView(R.id.text_car)
    TextView textCar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keep the screen on while the notice is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From API 27 the activity-level lock-screen calls replace the window flags used in the
        // else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Show over the lock screen and wake the display.
            setShowWhenLocked(true);
            setTurnScreenOn(true);

            // requestDismissKeyguard asks the system to lift the lock screen; the null callback
            // means the outcome is not observed.
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null)
                keyguardManager.requestDismissKeyguard(this, null);
        } else {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // The layout must be set before ButterKnife.bind, which looks up textNotice, textCar and
        // the two buttons in it.
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // pref has to exist before the device lookups and setters below, which all read the saved
        // device list from it.
        pref = new Pref(context);

        // Without extras there is no message to show, so an error dialog is shown and the activity
        // finishes.
        if (getIntent() == null || getIntent().getExtras() == null) {
            showTextDialog(context, R.string.error_ecured);
            finish();
        } else {
            bundle = getIntent().getExtras();
            // Both extras are lowercased so every phrase test below can use lowercase text; a
            // missing extra makes toLowerCase throw a NullPointerException.
            final String msg = bundle.getString("message").toLowerCase();
            final String number = bundle.getString("number").toLowerCase();
            // The number is matched exactly against each saved SIM number; null means no saved
            // device uses it.
            final DevicesItem device = getDeviceByMobile(number);
            // Unknown senders are labelled with their number instead of a device name.
            String name = getString(R.string.device_name) + (device != null ? device.getName() : number);
            textCar.setText(name);
            // Only the first matching branch runs, so order matters where one phrase contains
            // another: "noadmin ok" is tested before "admin ok" and "noacc ok" before "acc ok", or
            // a removal or switch-off reply would be read as the opposite. Confirmation branches
            // save state through the setDevice helpers before the notice text is set.
            if (msg.contains("tracker is activated")) {
                startNotice();
                textNotice.setText(R.string.tracker_activated);
            } else if (msg.contains("set up fail! pls close the door")) {
                startNotice();
                textNotice.setText(R.string.plz_close_door);
            } else if (msg.contains("set up fail! pls turn off acc")) {
                startNotice();
                textNotice.setText(R.string.turn_off_acc);
            } else if (msg.contains("acc on!")) {
                playSound(R.raw.acc_on, false);
                textNotice.setText(R.string.acc_on);
            } else if (msg.contains("acc off!")) {
                playSound(R.raw.acc_off, false);
                textNotice.setText(R.string.acc_off);
            } else if (msg.contains("tracker is deactivated")) {
                startNotice();
                textNotice.setText(R.string.tracker_deactivated);
            } else if (msg.contains("stop engine succeed")) {
                // Engine stop and resume replies store the new power state and play their own
                // sound instead of the generic notice.
                setDevicePowerState(number, false);
                playSound(R.raw.car_off, false);
                textNotice.setText(R.string.car_off_succ);
            } else if (msg.contains("it will be executed after speed less than 20km/h")) {
                startNotice();
                textNotice.setText(R.string.cmd_runs_speed_low);
            } else if (msg.contains("resume engine succeed")) {
                setDevicePowerState(number, true);
                playSound(R.raw.car_on, false);
                textNotice.setText(R.string.car_on_succ);
            } else if (msg.contains("noadmin ok")) {
                startNotice();
                textNotice.setText(R.string.admin_removed_successfully);
                removeDeviceAdmin(number);
            }else if (msg.contains("That authorized phone number is not setup in the tracker".toLowerCase(Locale.ROOT))) {
                startNotice();
                textNotice.setText(R.string.admin_removed_successfully);
                removeDeviceAdmin(number);
            } else if (msg.contains("admin ok")) {
                startNotice();
                textNotice.setText(R.string.admin_added_successfully);
                addDeviceAdmin(number);
            } else if (msg.contains("this number has been authorized")) {
                startNotice();
                textNotice.setText(R.string.admin_added_successfully);
                addDeviceAdmin(number);
            } else if (msg.contains("that authorized phone number is not setup in the tracker")) {
                startNotice();
                textNotice.setText(R.string.admin_removed_successfully);
                removeDeviceAdmin(number);
            } else if (msg.contains("sensitivity ok")) {
                startNotice();
                textNotice.setText(R.string.sensativity_succ);
            } else if (msg.contains("noacc ok")) {
                setDeviceSwitchState(number, false);
                startNotice();
                textNotice.setText(R.string.switch_un_succ);
            } else if (msg.contains("acc ok")) {
                setDeviceSwitchState(number, true);
                startNotice();
                textNotice.setText(R.string.switch_succ);
            } else if (msg.contains("extpower off ok")) {
                setDeviceBatteryState(number, false);
                startNotice();
                textNotice.setText(R.string.battery_un_succ);
            } else if (msg.contains("extpower on ok")) {
                setDeviceBatteryState(number, true);
                startNotice();
                textNotice.setText(R.string.battery_succ);
            } else if (msg.contains("lowbattery on ok")) {
                setDeviceBatteryLowState(number, true);
                startNotice();
                textNotice.setText(R.string.battery_low_succ);
            } else if (msg.contains("lowbattery off ok")) {
                setDeviceBatteryLowState(number, false);
                startNotice();
                textNotice.setText(R.string.battery_low_un_succ);
            } else if (msg.contains("help me ok") || msg.contains("help ok")) {
                startNotice();
                textNotice.setText(R.string.help_me_succ);
            } else if (msg.contains("password ok")) {
                // On "password ok" the device's pending new password becomes its stored password;
                // with no saved device only the notice is shown.
                if (device != null) {
                    setPassword(device.getSimNumber(), device.getNewPassword());
                }
                startNotice();
                textNotice.setText(R.string.pass_change_succ);
            } else if (msg.contains("pwd fail")) {
                startNotice();
                textNotice.setText(R.string.password_incorrect);
            } else if (msg.contains("monitor ok")) {
                setDeviceSpyState(number, true);
                startNotice();
                textNotice.setText(R.string.mic_activated);
            } else if (msg.contains("tracker ok")) {
                setDeviceSpyState(number, false);
                startNotice();
                textNotice.setText(R.string.spy_deactivated);
            }

            // && binds tighter than ||, so the status list is shown for any message containing
            // "power" but not "extpower", or for one containing all of "bat", "gprs" and "gps".
            // For example "power alarm" passes here, then the power alarm block below replaces the
            // text.
            if (!msg.contains("extpower") && (msg.contains("power") || msg.contains("bat") && msg.contains("gprs") && msg.contains("gps"))) {
                startNotice();
                // Each line of the reply is translated on its own; lines matching no known keyword
                // are dropped by translateCheckList.
                final String[] messageLines = msg.split("\n");
                List<String> allLines = new ArrayList<>();

                allLines.addAll(Arrays.asList(messageLines));

                // Every translated line, the last included, ends with a newline.
                StringBuilder tempMsg = new StringBuilder();
                for (String line : translateCheckList(allLines)) {
                    tempMsg.append(line).append("\n");
                }
                textNotice.setText(tempMsg.toString());
            }

            // Alarm phrases are tested after the chain, independently of it and of each other, so
            // a later match replaces the text, colour and soundToken set by an earlier one; a
            // message with both "door alarm" and "low battery" ends with the low battery text.
            if (msg.contains("sensor alarm")) {
                playAlarm(R.raw.car_hit);
                textNotice.setText(R.string.car_sensor_alarm);
                textNotice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }

            if (msg.contains("door alarm")) {
                playAlarm(R.raw.door_open);
                textNotice.setText(R.string.car_door_alarm);
                textNotice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }

            if (msg.contains("acc alarm")) {
                playAlarm(R.raw.car_on);
                textNotice.setText(R.string.car_acc_alarm);
                textNotice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }

            if (msg.contains("power alarm")) {
                playAlarm(R.raw.device_battery);
                textNotice.setText(R.string.car_battery_alarm);
                textNotice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }

            if (msg.contains("low battery")) {
                playAlarm(R.raw.device_battery);
                textNotice.setText(R.string.tracker_battery_low);
                textNotice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }

            // "help me ok" replies do not contain "help me!", so they get only the notice from the
            // chain above.
            if (msg.contains("help me!")) {
                textNotice.setText(R.string.btn_emergency);
                textNotice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                playAlarm(R.raw.need_help);
            }

        }
    }

    /**
     * Generic one-shot notice sound used by most confirmation replies.
     */
    public void startNotice() {
        playSound(R.raw.notice, false);
    }

    public void startAlert() {
        playSound(R.raw.alert, true);
    }

    /**
     * Stores the returned token so the sound can later be stopped by onPause or onDestroy.
     */
    public void playSound(int alertResourceId, boolean loop) {
        soundToken = AlertSound.play(context, alertResourceId, loop);
    }

    /**
     * Plays the given alarm sound with the alert sound passed as the one to loop afterwards, and
     * keeps the token like playSound.
     */
    public void playAlarm(int alertResourceId) {
        soundToken = AlertSound.playThenLoop(context, alertResourceId, R.raw.alert);
    }

    @OnClick({R.id.button_ok, R.id.button_cancel})
    void click(View view) {
        // OK opens SplashActivity before closing; Cancel only closes. Both use the no-argument
        // AlertSound.stop rather than stopping by soundToken.
        int viewId = view.getId();
        if (R.id.button_ok == viewId) {
            AlertSound.stop();
            startActivity(new Intent(context, SplashActivity.class));
            finish();
        } else if (R.id.button_cancel == viewId) {
            AlertSound.stop();
            finish();
        }
    }

    /**
     * For each line, every matching keyword adds its own copy, so a line with two keywords appears
     * twice and a line with none is left out. In each copy the keyword is replaced first, then
     * every "on", then every "off", anywhere in the line including inside text just inserted. For
     * "gps off" the result is the gps string, a space and the disconnect string, provided those
     * strings contain no "on".
     */
    public List<String> translateCheckList(final List<String> lines) {
        final List<String> translated = new ArrayList<>();
        for (String check : lines) {
            if (check.contains("power")) {
                String str = check.replace("power", context.getString(R.string.car_electricity))
                        .replace("on", getString(R.string.connect))
                        .replace("off", getString(R.string.disconnect));
                translated.add(str);
            }

            if (check.contains("bat")) {
                String str = check.replace("bat", getString(R.string.car_battery))
                        .replace("on", getString(R.string.connect))
                        .replace("off", getString(R.string.disconnect));
                translated.add(str);
            }

            if (check.contains("gprs")) {
                String str = check.replace("gprs", getString(R.string.internet))
                        .replace("on", getString(R.string.connect))
                        .replace("off", getString(R.string.disconnect));
                translated.add(str);
            }

            if (check.contains("gps")) {
                String str = check.replace("gps", getString(R.string.gps))
                        .replace("on", getString(R.string.connect))
                        .replace("off", getString(R.string.disconnect));
                translated.add(str);
            }
            // acc, door, arm and shock lines map on and off to open/closed or active/inactive
            // wording instead of connect/disconnect.
            if (check.contains("acc")) {
                String str = check.replace("acc", getString(R.string.car_acc))
                        .replace("on", getString(R.string.open))
                        .replace("off", getString(R.string.closed));
                translated.add(str);
            }

            if (check.contains("door")) {
                String str = check.replace("door", getString(R.string.car_door))
                        .replace("on", getString(R.string.open))
                        .replace("off", getString(R.string.closed));
                translated.add(str);
            }

            // Any line containing "alarm" also matches "arm".
            if (check.contains("arm")) {
                String str = check.replace("arm", getString(R.string.tracker_alarm))
                        .replace("on", getString(R.string.active))
                        .replace("off", getString(R.string.deactive));
                translated.add(str);
            }
            if (check.contains("shock")) {
                String str = check.replace("shock", getString(R.string.car_sensor))
                        .replace("on", getString(R.string.active))
                        .replace("off", getString(R.string.deactive));
                translated.add(str);
            }
        }
        // Copies keep the order of the input lines, and within a line the order of the checks
        // above.
        return translated;
    }

    @Override
    protected void onPause() {
        // Sound keeps playing when the pause comes from the screen turning off or locking, and is
        // stopped when the activity is finishing or was left with the screen on and unlocked.
        if (isFinishing() || !isScreenLockedOrOff()) {
            AlertSound.stop(soundToken);
        }
        super.onPause();
    }

    private boolean isScreenLockedOrOff() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // isInteractive false means the display is off; a missing service counts as neither off
        // nor locked.
        boolean isScreenOff = powerManager != null && !powerManager.isInteractive();
        boolean isKeyguardLocked = keyguardManager != null && keyguardManager.isKeyguardLocked();

        return isScreenOff || isKeyguardLocked;
    }

    @Override
    protected void onDestroy() {
        // Stops the last sound whatever the screen state, covering exits where onPause let it keep
        // playing.
        AlertSound.stop(soundToken);
        super.onDestroy();
    }

    public interface NoticeInterface {
        void onNotice(String device);
    }

    /**
     * Linear scan with exact equals on SIM number; returns the first match, or null when none
     * matches or the list is empty.
     */
    public DevicesItem getDeviceByMobile(String mobileNumber) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (DevicesItem dev : list) {
            if (dev.getSimNumber().equals(mobileNumber)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * Each setter below loads the saved list, changes the first device whose SIM number equals the
     * given number, saves the whole list back and stops; with no match nothing is saved. They
     * differ only in the field they set.
     */
    public void setDevicePowerState(String mobileNumber, boolean state) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSimNumber().equals(mobileNumber)) {
                list.get(i).setPowerState(state);
                pref.setDevicesConfig(list);
                break;
            }
        }
    }

    public void setDeviceSpyState(String mobileNumber, boolean state) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSimNumber().equals(mobileNumber)) {
                list.get(i).setSpyState(state);
                pref.setDevicesConfig(list);
                break;
            }
        }
    }

    public void setDeviceSwitchState(String mobileNumber, boolean state) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSimNumber().equals(mobileNumber)) {
                list.get(i).setSwitchState(state);
                pref.setDevicesConfig(list);
                break;
            }
        }
    }

    public void setDeviceBatteryState(String mobileNumber, boolean state) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSimNumber().equals(mobileNumber)) {
                list.get(i).setBatteryState(state);
                pref.setDevicesConfig(list);
                break;
            }
        }
    }

    public void setDeviceBatteryLowState(String mobileNumber, boolean state) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSimNumber().equals(mobileNumber)) {
                list.get(i).setBatteryLowState(state);
                pref.setDevicesConfig(list);
                break;
            }
        }
    }

    /**
     * From onCreate, mobileNumber is the device's own SIM number and password its pending new one.
     */
    public void setPassword(String mobileNumber, String password) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSimNumber().equals(mobileNumber)) {
                list.get(i).setPassword(password);
                pref.setDevicesConfig(list);
                break;
            }
        }
    }

    /**
     * additionalNotes holds the authorized numbers as a comma list, and removal drops the device's
     * tempAdmin from it. With empty notes nothing is saved, sent or broadcast.
     */
    public void removeDeviceAdmin(String mobileNumber) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (DevicesItem dev : list) {
            if (dev.getSimNumber().equals(mobileNumber)) {
                if (!dev.getAdditionalNotes().isEmpty()) {
                    // Entries keep any spaces around them here, so tempAdmin is removed only when
                    // it equals an untrimmed entry.
                    List<String> numbers = new ArrayList<>(Arrays.asList(dev.getAdditionalNotes().split(",")));
                    Log.e(Params.TAG, "numbers: " + numbers + " temp:" + dev.getTempAdmin() + " id:" + dev.getId());
                    String temp = dev.getTempAdmin();
                    if (temp != null && numbers.contains(temp)) {
                        numbers.remove(temp);
                    }
                    Log.e(Params.TAG, "numbers: " + numbers);
                    // Entries are trimmed, those shorter than two characters dropped, and the rest
                    // joined with commas. Example: notes "111, 222,3" with tempAdmin "111" become
                    // [" 222", "3"] after removal and then "222".
                    StringBuilder tempPhone = new StringBuilder();
                    for (String phone : numbers) {
                        phone = phone.trim();
                        if (phone.length() >= 2) {
                            tempPhone.append(phone).append(",");
                        }
                    }
                    // Cutting the last character removes the trailing comma; with nothing kept the
                    // notes become empty.
                    if (tempPhone.length() > 0) {
                        dev.setAdditionalNotes(tempPhone.substring(0, tempPhone.length() - 1));
                    } else {
                        dev.setAdditionalNotes("");
                    }
                    // Saved locally first, then sent to the server without the progress dialog;
                    // the local change stays even if the request fails.
                    pref.setDevicesConfig(list);
                    updateDevice(dev.getId(), dev.getName(), dev.getAdditionalNotes(), false);

                    // Listeners in the same process learn which device changed;
                    // LocalBroadcastManager delivers only inside the app.
                    Intent intent = new Intent("ADMIN_OPERATION_COMPLETED");
                    intent.putExtra("action", "ADMIN_REMOVED");
                    intent.putExtra("deviceId", dev.getId());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;
            }
        }
    }

    /**
     * Adds the device's tempAdmin to its comma list of numbers, saves, syncs to the server and
     * broadcasts ADMIN_ADDED.
     */
    public void addDeviceAdmin(String mobileNumber) {
        List<DevicesItem> list = pref.getDevicesConfigs();
        for (DevicesItem dev : list) {
            if (dev.getSimNumber().equals(mobileNumber)) {
                String temp = dev.getTempAdmin();
                // The notes are compared entry by entry, spaces dropped. With no tempAdmin, or one
                // that already appears, only the broadcast is sent and nothing is saved.
                if (temp == null || Arrays.asList(dev.getAdditionalNotes().replace(" ", "").split(",")).contains(temp)) {
                    Intent intent = new Intent("ADMIN_OPERATION_COMPLETED");
                    intent.putExtra("action", "ADMIN_ADDED");
                    intent.putExtra("deviceId", dev.getId());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return;
                }

                // For empty notes the list starts with tempAdmin alone; if it is shorter than two
                // characters after trimming the notes stay empty. Example: tempAdmin "333" gives
                // notes "333".
                if (dev.getAdditionalNotes().isEmpty()) {
                    List<String> numbers = new ArrayList<>();
                    Log.e(Params.TAG, "numbers: " + numbers + " temp:" + temp + " id:" + dev.getId());
                    numbers.add(temp);
                    Log.e(Params.TAG, "numbers: " + numbers);
                    StringBuilder tempPhone = new StringBuilder();
                    for (String phone : numbers) {
                        phone = phone.trim();
                        if (phone.length() >= 2) {
                            tempPhone.append(phone).append(",");
                        }
                    }
                    if (tempPhone.length() > 0) {
                        dev.setAdditionalNotes(tempPhone.substring(0, tempPhone.length() - 1));
                    } else {
                        dev.setAdditionalNotes("");
                    }
                    pref.setDevicesConfig(list);
                    updateDevice(dev.getId(), dev.getName(), dev.getAdditionalNotes(), false);
                } else {
                    // Existing entries plus tempAdmin, cleaned as in removeDeviceAdmin: notes
                    // "111, 222" with tempAdmin "333" become "111,222,333".
                    List<String> numbers = new ArrayList<>(Arrays.asList(dev.getAdditionalNotes().split(",")));
                    Log.e(Params.TAG, "numbers: " + numbers + " temp:" + temp + " id:" + dev.getId());
                    // contains compares against untrimmed entries, unlike the check above, which
                    // removed spaces first.
                    if (!numbers.contains(temp)) {
                        numbers.add(temp);
                    }
                    Log.e(Params.TAG, "numbers: " + numbers);
                    StringBuilder tempPhone = new StringBuilder();
                    for (String phone : numbers) {
                        phone = phone.trim();
                        if (phone.length() >= 2) {
                            tempPhone.append(phone).append(",");
                        }
                    }
                    if (tempPhone.length() > 0) {
                        dev.setAdditionalNotes(tempPhone.substring(0, tempPhone.length() - 1));
                    } else {
                        dev.setAdditionalNotes("");
                    }
                    pref.setDevicesConfig(list);
                    updateDevice(dev.getId(), dev.getName(), dev.getAdditionalNotes(), false);
                }

                // Sent after either branch, as in the early return above, so listeners hear
                // ADMIN_ADDED whether or not anything changed.
                Intent intent = new Intent("ADMIN_OPERATION_COMPLETED");
                intent.putExtra("action", "ADMIN_ADDED");
                intent.putExtra("deviceId", dev.getId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                break;
            }
        }
    }

    /**
     * Dialog last created by updateDevice; each result replaces it, and the retry listeners cancel
     * whichever dialog the field holds when clicked.
     */
    SweetAlertDialog loading;

    /**
     * Sends the device name and notes to the server with the user's API hash; Retrofit's enqueue
     * runs the request asynchronously and on Android delivers the callbacks on the main thread.
     */
    public void updateDevice(final int currentDeviceId, final String newDeviceName, final String notes, final boolean showAlert) {
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loading.setTitleText(getString(R.string.text_loading));
        loading.setCancelable(false);
        // The progress dialog is built every time but shown only when showAlert is true; the
        // callers in this class pass false.
        if (showAlert) {
            loading.show();
        }

        api.editDeviceNote(pref.getUserApiHash(), currentDeviceId, 1, newDeviceName, notes).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 counts as success; any other code, other 2xx included, takes the
                // error path.
                if (response.code() == 200) {
                    if (showAlert) {
                        loading = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        loading.setTitleText(getString(R.string.nice));
                        loading.setContentText(getString(R.string.operation_succ));
                        loading.setCancelable(false);
                        loading.setConfirmText(getString(R.string.ok));
                        // Confirming the success dialog closes this activity.
                        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loading.cancel();
                                finish();
                            }
                        });
                        loading.show();
                    } else {
                        Toast.makeText(context, getString(R.string.operation_succ), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (showAlert) {
                        loading = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        loading.setTitleText(getString(R.string.oops));
                        loading.setContentText(getString(R.string.error_contact_support));
                        loading.setCancelable(false);
                        loading.setConfirmText(getString(R.string.try_again));
                        loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loading.cancel();
                                // Retry resends with the same arguments, starting a new request
                                // each time.
                                updateDevice(currentDeviceId, newDeviceName, notes, showAlert);
                            }
                        });
                        loading.show();
                    } else {
                        Toast.makeText(context, getString(R.string.error_contact_support), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A transport failure shows the error dialog regardless of showAlert, so background
            // syncs still surface a no-internet dialog with retry.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                loading.setTitleText(getString(R.string.oops));
                loading.setContentText(getString(R.string.no_internet));
                loading.setCancelable(false);
                loading.setConfirmText(getString(R.string.try_again));
                loading.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        loading.cancel();
                        updateDevice(currentDeviceId, newDeviceName, notes, showAlert);
                    }
                });
                loading.show();
            }
        });
    }

    /**
     * Created in onCreate; null before that.
     */
    Pref pref;
    /**
     * Extras of the starting intent, set in onCreate when present.
     */
    Bundle bundle;

    /**
     * Makes the saved language the JVM default and applies it to this activity's resources, so
     * strings loaded afterwards use it, through the older Configuration.locale and
     * updateConfiguration calls.
     */
    public void configLanguage() {
        Locale myLocale = new Locale(pref.getLanguage());
        Locale.setDefault(myLocale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = myLocale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


}
