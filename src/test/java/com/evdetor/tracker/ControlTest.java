/*
 * Drives MainActivity's Remote and Settings tabs against the stub server and checks what leaves
 * the app: SMS texts caught by the shadow SmsManager, dial intents, device configs stored in Pref,
 * and stub endpoint replies. Most tests log in through LoginActivity first, then build a fresh
 * MainActivity from the Intent the login started, and may switch tab. The helpers for taps, dialog
 * buttons and spinner picks each end with a main-looper idle, so posted work has run before the
 * next assertion. Setup points Pref at the stub server with English text and clears the last SMS,
 * so a null lastSms means nothing was texted in this test.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.activities.SplashActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.adapters.ExpireDialog;
import com.evdetor.tracker.fragments.RemoteFragment;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J8, J9, J10, J13, J27, J28: the Remote and Settings tabs for the devices synced from the stub server. */
public class ControlTest extends AndroidHost {
    /**
     * A Pref built on this Application reads and writes the same preferences the app under test
     * uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Pref pref;
    /**
     * Set by open; tap and choose look their views up in it, so open must come first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Gives any media source the app plays a 100 ms length and no preparation delay, so
        // playback can complete under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        pref = new Pref(app);
        pref.setServer(StubServer.base());
        // English text, so string assertions such as the days-left wording match.
        pref.setLanguage("en");
        // Clearing lets lastSms return null until this test sends a text.
        sms().clearLastSentTextMessageParams();
    }

    /** Logs in through LoginActivity (its demo button, or the test user); answers the MainActivity it opens. */
    private Intent logIn(boolean demo) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (demo) {
            // The demo button signs in without credentials; the demo test expects texts to go to
            // the demo number.
            login.findViewById(R.id.button_demo).performClick();
        } else {
            ((EditText) login.findViewById(R.id.input_email)).setText("user@tracker.example");
            ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
            login.findViewById(R.id.button_submit).performClick();
        }
        // Waits for the MainActivity start that follows login; its Intent is returned so open can
        // build that activity.
        Intent next = Wait.forActivity(MainActivity.class);
        pref.setIsShownPermissions(true); // the first-open permission dialogs are J25's
        return next;
    }

    private void open(Intent intent, int tab) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 0 keeps the tab MainActivity opens on; any other value is a navigation view id, tapped
        // like a finger.
        if (tab != 0) tap(tab);
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    private static String lastSms() {
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        // Formats the last text as "number: text" to match the assertions; null when nothing was
        // sent since the last clear.
        return sent == null ? null : sent.getDestinationAddress() + ": " + sent.getText();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: the view is pressed while its click runs. */
    private void tap(int id) {
        View view = main.findViewById(id);
        // The settings switches act only while the view is pressed (a bare setChecked sends
        // nothing, as the settings test checks), so a tap must press the view around the click.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void yes() {
        // Confirms the newest platform AlertDialog, which the app shows before power off and
        // before logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The type of the latest dialog if it is a SweetAlertDialog, else -1. */
    private static int sweet() {
        // Checks without waiting, so it can be used inside a Wait.until condition.
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() : -1;
    }

    private static SweetAlertDialog sweet(int type) throws InterruptedException {
        // Waits until the newest dialog is a SweetAlertDialog of this type, so an older dialog of
        // the same type no longer counts once a newer one is shown.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == type);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the device spinner and picks the device at index, as a finger does. */
    private void choose(int index) {
        MaterialSpinner spinner = main.findViewById(R.id.spinner_names);
        spinner.expand();
        ListView list = spinner.getListView();
        // The open list leaves out the selected entry, so entries after it move up one row.
        // Example: with 0 selected, index 2 is row 1, and index 0 stays row 0 when 1 is selected.
        int row = index > spinner.getSelectedIndex() ? index - 1 : index;
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        idle();
    }

    private static int stub(String call) throws Exception {
        // Calls a stub API endpoint directly and returns only the HTTP status, so server state can
        // be checked without the app.
        return ((HttpURLConnection) new URL(StubServer.base() + "api/" + call).openConnection()).getResponseCode();
    }

    @Test
    public void remoteSendsCommandsBySmsOrThroughServer() throws Exception {
        open(logIn(false), 0);
        ImageView car = main.findViewById(R.id.image_car);
        // The text goes to the first device's SIM, with the stored device password appended to the
        // command word.
        tap(R.id.button_unlock);
        assertEquals("09121234567: disarm123456", lastSms());
        // The car image changes after the send, so the test waits for the car_on drawable instead
        // of checking at once.
        Wait.until(() -> shadowOf(car.getDrawable()).getCreatedFromResId() == R.drawable.car_on);
        tap(R.id.button_lock);
        assertEquals("09121234567: arm123456", lastSms());
        tap(R.id.button_power_on);
        assertEquals("09121234567: resume123456", lastSms());
        tap(R.id.button_power_off);
        // Power off asks for confirmation first, so before yes the last text is still the power-on
        // one.
        assertEquals("09121234567: resume123456", lastSms());
        yes();
        assertEquals("09121234567: stop123456", lastSms());

        // Turns on sending through the server: after this, power off ends in a success dialog and
        // sends no text.
        tap(R.id.switch_gprd);
        // Clearing here lets assertNull prove that the server path sent no SMS.
        sms().clearLastSentTextMessageParams();
        tap(R.id.button_power_off);
        yes();
        sweet(SweetAlertDialog.SUCCESS_TYPE);
        assertNull(lastSms());
        // Even without an SMS, the first device's stored power state becomes off.
        assertFalse(pref.getDevicesConfigs().get(0).getPowerState());
    }

    @Test
    public void expireDialogComesForNearPastOrMissingExpiryOnBothTabs() throws Exception {
        Intent intent = logIn(false);
        List<DevicesItem> devices = pref.getDevicesConfigs(); // Peugeot 206, Pride 131, Samand (no expiry)
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Hours in milliseconds; the two expiries differ by two hours around a six-day point.
        long hour = 3_600_000, now = System.currentTimeMillis();
        // Device 0 expires six days plus an hour ahead and device 1 six days minus an hour ahead;
        // only device 1 is expected to get the dialog, so the cut-off lies between the two.
        devices.get(0).setExp_date(format.format(now + 6 * 24 * hour + hour));
        devices.get(1).setExp_date(format.format(now + 6 * 24 * hour - hour));
        // Gson.fromJson(String) reads leniently, so unquoted names and values and single-quoted
        // strings parse here; this device's expiry is an empty string.
        devices.add(new Gson().fromJson("{id: 8, name: Empty, exp_date: ''}", DevicesItem.class));
        // A device whose expiry has already passed.
        devices.add(new Gson().fromJson("{id: 9, name: Past, exp_date: '2025-03-21 10:00:00'}", DevicesItem.class));
        pref.setDevicesConfig(devices);
        open(intent, 0);
        for (int tab : new int[]{R.id.navigation_remote, R.id.navigation_settings}) {
            tap(tab);
            List<String> shown = new ArrayList<>();
            // Index 0 starts selected and is picked last: choose with an index equal to the
            // selected one would land on the next row instead, so this order changes the selection
            // on every pick.
            for (int index : new int[]{1, 2, 3, 4, 0}) {
                choose(index);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog may be an older one already dismissed, so only an ExpireDialog
                // that is still showing counts.
                if (dialog instanceof ExpireDialog && dialog.isShowing()) {
                    shown.add(((ExpireDialog) dialog).device.getName());
                    dialog.dismiss();
                }
            }
            // Peugeot 206, beyond the cut-off, gets no dialog; near, missing, empty and past
            // expiries all do, in the order they were picked.
            assertEquals(List.of("Pride 131", "Samand", "Empty", "Past"), shown);
        }
    }

    @Test
    public void expireDialogShowsDaysLeftAndPersianDateOrCallPromptAndDialsSupport() throws Exception {
        Intent intent = logIn(false);
        List<DevicesItem> devices = pref.getDevicesConfigs();
        // The first device gets an expiry that has already passed, so it is shown with a date
        // rather than a count of days.
        devices.get(0).setExp_date("2025-03-21 10:00:00");
        pref.setDevicesConfig(devices);
        open(intent, 0);
        choose(1); // Pride 131 expires in 3 days at the server
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Splitting at " 14" drops the date, whose Persian-calendar year begins with 14, leaving
        // only the days-left wording.
        assertEquals("2 days left, until", ((TextView) dialog.findViewById(R.id.tvExpire)).getText().toString().split(" 14")[0]);
        // The call prompt is shown together with the days-left text.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvExpiredCall).getVisibility());
        press(dialog, R.id.button_cancel);
        choose(2); // Samand has no expiry
        dialog = ShadowDialog.getLatestDialog();
        // With no expiry there is no days text, only the call prompt.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvExpire).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvExpiredCall).getVisibility());
        press(dialog, R.id.button_cancel);
        choose(0);
        dialog = ShadowDialog.getLatestDialog();
        // The passed expiry is shown converted to the Persian calendar, as year/month/day.
        assertTrue(((TextView) dialog.findViewById(R.id.tvExpire)).getText().toString().endsWith(" until 1404/1/1"));
        press(dialog, R.id.button_ok);
        // OK opens the dialer with the support number as a tel: URI.
        assertEquals("tel:02100000000", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void settingsSendCommandsToTheChosenDeviceAndSwitchesActOnlyOnTap() throws Exception {
        open(logIn(false), R.id.navigation_settings);
        // Picking Pride 131 also raises its expiry dialog, which is dismissed before the settings
        // rows are used.
        choose(1);
        ShadowDialog.getLatestDialog().dismiss();
        tap(R.id.layout_status);
        // Commands now go to the second device's SIM, the one the spinner chose.
        assertEquals("09122345678: check123456", lastSms());
        tap(R.id.layout_help_me);
        assertEquals("09122345678: help me", lastSms());
        tap(R.id.layout_pwd);
        Dialog pwd = ShadowDialog.getLatestDialog();
        press(pwd, R.id.button_ok);
        ((EditText) pwd.findViewById(R.id.input_current_pass)).setText("123456");
        ((EditText) pwd.findViewById(R.id.input_new_pass_1)).setText("654321");
        ((EditText) pwd.findViewById(R.id.input_new_pass_2)).setText("654322");
        press(pwd, R.id.button_ok);
        // New entries that differ keep the dialog open and send no text.
        assertTrue(pwd.isShowing());
        assertEquals("09122345678: help me", lastSms());
        ((EditText) pwd.findViewById(R.id.input_new_pass_1)).setText("654321");
        ((EditText) pwd.findViewById(R.id.input_new_pass_2)).setText("654321");
        press(pwd, R.id.button_ok);
        // The command carries the current and then the new password.
        assertEquals("09122345678: password123456 654321", lastSms());

        CompoundButton acc = main.findViewById(R.id.switch_switch);
        // Setting the switch from code leaves the last text unchanged; only a tap sends.
        acc.setChecked(true);
        acc.setChecked(false);
        assertEquals("09122345678: password123456 654321", lastSms());
        tap(R.id.switch_switch);
        assertEquals("09122345678: acc123456", lastSms());
        tap(R.id.switch_battery);
        // The battery switch starts on, so this tap sends the off form of extpower.
        assertEquals("09122345678: extpower123456 off", lastSms());
        tap(R.id.switch_battery_low);
        assertEquals("09122345678: lowbattery123456 off", lastSms());
        tap(R.id.switch_spy);
        assertEquals("09122345678: monitor123456", lastSms());
        // Turning the spy switch on sends monitor and shows the call button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab_call).getVisibility());
        tap(R.id.fab_call);
        assertEquals("tel:09122345678", shadowOf(app).getNextStartedActivity().getData().toString());
        tap(R.id.switch_alert);
        // After the alert switch tap the last text is still the monitor one, and the stored alert
        // state ends false.
        assertEquals("09122345678: monitor123456", lastSms());

        DevicesItem device = pref.getDevicesConfigs().get(1);
        // The current and new passwords are both stored on the device config.
        assertEquals("123456 654321", device.getPassword() + " " + device.getNewPassword());
        // Stored switch states in order: switch, battery, battery low, spy, alert.
        assertEquals("true false false true false", device.isSwitchState() + " " + device.isBatteryState() + " "
                + device.isBatteryLowState() + " " + device.getSpyState() + " " + device.getAlertState());
    }

    @Test
    public void sensitivityLevelsMapToReversedArguments() throws Exception {
        open(logIn(false), R.id.navigation_settings);
        List<String> sent = new ArrayList<>();
        for (int level = 0; level < 3; level++) {
            tap(R.id.layout_sens);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(level);
            press(dialog, R.id.button_ok);
            sent.add(lastSms());
        }
        // The argument is 3 minus the seek level: level 0 sends 3 and level 2 sends 1.
        assertEquals(List.of("09121234567: sensitivity123456 3", "09121234567: sensitivity123456 2",
                "09121234567: sensitivity123456 1"), sent);
        tap(R.id.layout_sens);
        // The reopened dialog starts at the last level sent, 2.
        assertEquals(2, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar)).getProgress());
    }

    @Test
    public void accountPasswordChangesAtServerOnlyForTwoEqualEntries() throws Exception {
        open(logIn(false), R.id.navigation_settings);
        tap(R.id.layout_pwd_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText first = dialog.findViewById(R.id.input_new_pass_1), second = dialog.findViewById(R.id.input_new_pass_2);
        // OK with both entries empty changes nothing at the server.
        press(dialog, R.id.button_ok);
        first.setText("newsecret1");
        second.setText("newsecret2");
        press(dialog, R.id.button_ok);
        assertTrue(dialog.isShowing());
        // After two different entries, logging in with the first one is still refused (401), so
        // the password did not change.
        assertEquals(401, stub("login?email=user@tracker.example&password=newsecret1"));
        first.setText("newsecret1");
        second.setText("newsecret1");
        press(dialog, R.id.button_ok);
        sweet(SweetAlertDialog.SUCCESS_TYPE);
        try {
            // After two equal entries, the new password logs in.
            assertEquals(200, stub("login?email=user@tracker.example&password=newsecret1"));
        } finally {
            // Restores the original password in finally, even when the assertion fails, so later
            // logins with the old password still work.
            stub("change_password?user_api_hash=" + pref.getUserApiHash() + "&password=secret123&password_confirmation=secret123");
        }
    }

    @Test
    public void demoModeSendsToTheDemoNumberAndOffersLoginForAccountChanges() throws Exception {
        open(logIn(true), 0);
        // Even after this switch tap, demo mode texts the demo number and also shows a success
        // dialog.
        tap(R.id.switch_gprd);
        tap(R.id.button_unlock);
        assertEquals("09000000000: disarm123456", lastSms());
        sweet(SweetAlertDialog.SUCCESS_TYPE);
        tap(R.id.navigation_settings);
        tap(R.id.layout_status);
        assertEquals("09000000000: check123456", lastSms());
        tap(R.id.switch_switch);
        assertEquals("09000000000: acc123456", lastSms());
        tap(R.id.layout_pwd_account);
        // Account changes in demo mode show a warning with the demo description instead of the
        // password dialog.
        SweetAlertDialog demo = sweet(SweetAlertDialog.WARNING_TYPE);
        assertEquals(main.getString(R.string.demo_desc), demo.getContentText());
        demo.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Wait.forActivity(LoginActivity.class);
        // Confirming the warning opens login and clears the stored user hash.
        assertEquals("", pref.getUserApiHash());
    }

    @Test
    public void syncReloadsDevicesAndRestartsMainThenLogoutReturnsToSplash() throws Exception {
        open(logIn(false), R.id.navigation_settings);
        // Cutting the stored devices down to one makes the sync's effect visible as the count
        // returning to 3.
        pref.setDevicesConfig(pref.getDevicesConfigs().subList(0, 1));
        tap(R.id.layout_sync);
        // Confirming the sync's success dialog restarts MainActivity.
        sweet(SweetAlertDialog.SUCCESS_TYPE).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent restart = Wait.forActivity(MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(3, pref.getDevicesConfigs().size());
        // The restarted MainActivity is built from the Intent it was started with.
        open(restart, R.id.navigation_settings);
        tap(R.id.layout_logout);
        // Logout waits for confirmation, then opens SplashActivity and clears the user hash and
        // the device configs.
        yes();
        Wait.forActivity(SplashActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", pref.getUserApiHash());
        assertTrue(pref.getDevicesConfigs().isEmpty());
    }

    /**
     * A device list that fails (400, or a JSON object) ends the progress in the error dialog, whose Try again closes
     * it; one that comes after the screen has gone is saved, and shown nowhere.
     */
    @Test
    public void failedSyncOffersTryAgainAndALeftScreenIsNotShownItsReply() throws Exception {
        Intent intent = logIn(false);
        open(intent, 0);
        for (int tab : new int[]{R.id.navigation_remote, R.id.navigation_settings}) {
            tap(tab);
            // Each base makes the device-list call fail in one of the two ways the test's comment
            // names.
            for (String service : new String[]{"geo_address/", "route/v1/driving/51.4,35.7;51.5,35.8,/"}) {
                pref.setServer(StubServer.base() + service);
                // The new base takes effect only after setServerAddress, so Pref alone would not
                // change where requests go.
                BaseActivity.setServerAddress();
                // The Remote tab syncs through the fragment's sync method, the Settings tab
                // through its sync row.
                if (tab == R.id.navigation_remote) {
                    ((RemoteFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_main)).sync();
                } else {
                    tap(R.id.layout_sync);
                }
                SweetAlertDialog error = sweet(SweetAlertDialog.ERROR_TYPE);
                error.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
                // After Try again a different error dialog appears, because the retry goes to the
                // same failing base.
                Wait.until(() -> ShadowDialog.getLatestDialog() != error && sweet() == SweetAlertDialog.ERROR_TYPE);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // After a second of looper time the first error dialog has closed.
                assertFalse(error.isShowing());
                // The new error dialog is dismissed so the next round waits for its own.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }

        // The reply comes after the screen has gone (e.g. a rotation).
        pref.setServer(StubServer.base());
        BaseActivity.setServerAddress();
        // The controller is kept so the activity can be destroyed while its request is still in
        // flight.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = left.get();
        tap(R.id.navigation_settings);
        pref.setDevicesConfig(pref.getDevicesConfigs().subList(0, 1));
        // Clicked without idling, so the request is still pending when the screen goes away.
        main.findViewById(R.id.layout_sync).performClick();
        left.pause().stop().destroy();
        // The late reply still reaches Pref: the device count returns to 3.
        Wait.until(() -> pref.getDevicesConfigs().size() == 3);
    }

    @Test
    public void fingerprintStoredOnlyAfterThePromptSucceedsAndAutostartFlips() throws Exception {
        open(logIn(false), R.id.navigation_settings);
        tap(R.id.switch_fingerprint);
        // A prompt that ends in an error leaves the setting off and the switch unchecked.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_TIMEOUT, "timeout");
        idle();
        assertFalse(pref.getUsesBiometric());
        assertFalse(((CompoundButton) main.findViewById(R.id.switch_fingerprint)).isChecked());
        tap(R.id.switch_fingerprint);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        // Only a successful prompt stores the biometric setting.
        assertTrue(pref.getUsesBiometric());
        tap(R.id.switch_fingerprint); // off, after a wrong finger in the same prompt
        // One failed finger does not end the prompt; the success that follows in the same prompt
        // turns the setting off.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertFalse(pref.getUsesBiometric());
        assertFalse(((CompoundButton) main.findViewById(R.id.switch_fingerprint)).isChecked());
        tap(R.id.switch_boot);
        // The boot setting starts on, and each tap flips the stored flag.
        assertFalse(pref.getIsBootActive());
        tap(R.id.switch_boot);
        assertTrue(pref.getIsBootActive());
    }
}
