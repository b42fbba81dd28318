/*
 * Tests how the app handles SMS replies from a tracker. Setup signs in against the stub server,
 * syncs the devices into Pref and gives every raw sound fake media info. It then grants
 * BROADCAST_SMS, locks the keyguard and starts MyService. The tests broadcast SMS_RECEIVED with
 * hand-built 3GPP PDUs and check several effects: the NoticeActivity intent and its text, device
 * fields in Pref, texts sent by the setup dialog and the admin screen, the looping alert sound,
 * and admin notes on the server.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdetor.tracker.activities.AdminsActivity;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.activities.NoticeActivity;
import com.evdetor.tracker.adapters.ConfigDialog;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.sync.SyncManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J21 and J11: the tracker's SMS replies, delivered as the system delivers them, and the admin numbers. */
public class TrackerSmsTest extends AndroidHost {
    /**
     * The same number in two forms: SIM as stored on the device, FROM as an international sender.
     * 09122345678 maps to +989122345678.
     */
    private static final String SIM = "09122345678", FROM = "+989122345678";
    private final Application app = RuntimeEnvironment.getApplication();
    private Pref pref;

    @Before
    public void signInWithServiceRunning() throws Exception {
        pref = new Pref(app);
        pref.setServer(StubServer.base());
        // The API client and Pref are static on BaseActivity. setServerAddress is called after
        // Pref points at the stub, so the api it builds calls that server.
        BaseActivity.pref = pref;
        BaseActivity.setServerAddress();
        pref.setUserApiHash(BaseActivity.api.login("user@tracker.example", "secret123").execute().body().getUserApiHash());
        SyncManager.syncDevices(app, null, true);
        // The device sync finishes asynchronously, so the test waits until the synced devices
        // appear in Pref.
        Wait.until(() -> !pref.getDevicesConfigs().isEmpty());
        for (Field raw : R.raw.class.getFields()) {
            // Every R.raw resource is registered with a 300 ms duration and no preparation delay,
            // so the shadow MediaPlayer can open whichever sound the app picks.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
        // Starts with no sent text recorded, so lastSms stays null until the code under test sends
        // one.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // The phone lies locked, as when a reply comes in: the notice shows over the keyguard.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // Creates MyService and delivers one start command with flags 0 and startId 1.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
    }

    /** SMS-DELIVER PDUs (UCS-2 text; several parts carry the concatenation header), as the radio hands them over. */
    private static Object[] pdus(String sender, String text, int parts) {
        Object[] pdus = new Object[parts];
        // Drops the plus and pads with F when the digit count is odd. +989122345678 has 13
        // characters and 12 digits, so it gets no padding.
        String digits = sender.replace("+", "") + (sender.length() % 2 == 0 ? "F" : "");
        // Characters per part, rounded up. With 15 characters and 2 parts this gives 8, so the
        // parts are "extpower" and " off ok".
        int size = (text.length() + parts - 1) / parts;
        for (int i = 0; i < parts; i++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            // Starts with a zero SMSC length. The first octet gets the 0x40 user-data-header bit
            // only for multipart messages. Then come the number of digits and 0x91, the
            // international number type.
            pdu.writeBytes(new byte[]{0, (byte) (parts > 1 ? 0x44 : 0x04), (byte) (sender.length() - 1), (byte) 0x91});
            for (int d = 0; d < digits.length(); d += 2) {
                // Packs each pair of digits into one octet, low nibble first, as 3GPP semi-octets
                // require.
                pdu.write(Character.digit(digits.charAt(d + 1), 16) << 4 | Character.digit(digits.charAt(d), 16));
            }
            // Protocol identifier 0 and data coding 8, which means UCS-2, followed by a
            // seven-octet service-centre timestamp.
            pdu.writeBytes(new byte[]{0, 8, 0x52, 0x30, 0x21, 0x01, 0x54, 0x32, 0});
            byte[] body = text.substring(i * size, Math.min(text.length(), (i + 1) * size)).getBytes(StandardCharsets.UTF_16BE);
            // The concatenation header: header length 5, element 0 for an 8-bit reference, element
            // length 3, reference 42, total number of parts, and this part's number counting from
            // 1.
            byte[] header = parts > 1 ? new byte[]{5, 0, 3, 42, (byte) parts, (byte) (i + 1)} : new byte[0];
            // For UCS-2 the user data length counts octets, so it is the header bytes plus the
            // body bytes.
            pdu.write(header.length + body.length);
            pdu.writeBytes(header);
            pdu.writeBytes(body);
            pdus[i] = pdu.toByteArray();
        }
        return pdus;
    }

    private Intent receive(String sender, String text, int parts) {
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus(sender, text, parts)).putExtra("format", "3gpp"));
        // Idles the main looper so the registered receivers handle the broadcast before the
        // started activity is read. Returns null if no activity was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String shown(NoticeActivity screen) {
        return ((TextView) screen.findViewById(R.id.text_notice)).getText().toString();
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private DevicesItem device() {
        // Returns the first configured device whose SIM equals SIM, or null if there is none.
        for (DevicesItem d : pref.getDevicesConfigs()) if (d.getSimNumber().equals(SIM)) return d;
        return null;
    }

    /** The tracker setup dialog sends its next step on the tracker's reply while shown, and no longer once closed. */
    @Test
    public void closedSetupDialogNoLongerAnswersReplies() {
        ConfigDialog setup = new ConfigDialog(Robolectric.buildActivity(LoginActivity.class).setup().get());
        setup.show();
        ((EditText) setup.findViewById(R.id.input_name)).setText(SIM);
        setup.findViewById(R.id.btn1Start).performClick();
        // Pressing start with the tracker's number entered sends Begin123456 straight away.
        assertEquals("Begin123456", lastSms().getText());
        setup.findViewById(R.id.imgClose).performClick();
        // Cleared after the dialog is closed, so any text sent in reply to begin ok would show up.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        receive(FROM, "begin ok", 1);
        assertNull(lastSms());
    }

    @Test
    public void replyFromTrackerOpensNoticeAndUpdatesDevice() {
        // Delivered in two parts, so the intent must carry the reassembled full text and the
        // sender in the local SIM form.
        Intent notice = receive(FROM, "extpower off ok", 2);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("extpower off ok", notice.getStringExtra("message"));
        assertEquals(SIM, notice.getStringExtra("number"));
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
        assertEquals(screen.getString(R.string.battery_un_succ), shown(screen));
        // The extpower off ok reply sets the device's battery state to false and shows the
        // battery_un_succ message.
        assertFalse(device().isBatteryState());
    }

    @Test
    public void adminAddedAndRemovedFromSettingsOnTrackerReplies() throws Exception {
        pref.setCurrentDevice(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_settings);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layout_define_admin).performClick();
        // The admin screen is built from the intent started by the settings click.
        ActivityController<AdminsActivity> admins = Robolectric.buildActivity(AdminsActivity.class, Wait.forActivity(AdminsActivity.class)).setup();
        RecyclerView list = admins.get().findViewById(R.id.recycler_admins);
        // The synced device starts with a single admin.
        assertEquals(1, list.getAdapter().getItemCount());

        admins.get().findViewById(R.id.fab_add).performClick();
        Dialog define = ShadowDialog.getLatestDialog();
        ((EditText) define.findViewById(R.id.input_mobile)).setText("09191234567");
        // 09191234567 is the admin already listed, and it heads the server notes later, so adding
        // it again sends no text.
        define.findViewById(R.id.button_ok).performClick();
        assertNull(lastSms());
        ShadowLooper.idleMainLooper();
        ((EditText) define.findViewById(R.id.input_mobile)).setText("09351112244");
        define.findViewById(R.id.button_ok).performClick();
        // The new number goes to the tracker's SIM in +98 form inside the admin command.
        assertEquals("admin123456 +989351112244", lastSms().getText());
        assertEquals(SIM, lastSms().getDestinationAddress());

        // The admin screen is stopped while the notice handles the reply. The list must show the
        // new admin when the screen comes back.
        admins.pause().stop();
        Robolectric.buildActivity(NoticeActivity.class, receive(FROM, "admin ok", 1)).setup().get()
                .findViewById(R.id.button_cancel).performClick();
        admins.restart().resume();
        assertEquals(2, list.getAdapter().getItemCount());
        // The server copy of the notes updates asynchronously, so the test waits until the stub
        // returns both numbers.
        Wait.until(() -> serverNotes().equals("09191234567,09351112244"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_remove).performClick();
        // Removing the second row sends the matching noadmin command for that number.
        assertEquals("noadmin123456 +989351112244", lastSms().getText());
        admins.pause().stop();
        Robolectric.buildActivity(NoticeActivity.class, receive(FROM, "noadmin ok", 1)).setup().get()
                .findViewById(R.id.button_ok).performClick();
        admins.restart().resume();
        assertEquals(1, list.getAdapter().getItemCount());
        Wait.until(() -> serverNotes().equals("09191234567"));
    }

    private NoticeActivity notice(String message) {
        // Builds a notice straight from an intent for SIM, with no SMS broadcast involved.
        return Robolectric.buildActivity(NoticeActivity.class, new Intent().putExtra("message", message).putExtra("number", SIM)).setup().get();
    }

    @Test
    public void recognisedRepliesFromConfiguredSimsOpenTheNoticeAndUpdateTheDevice() {
        List<DevicesItem> devices = pref.getDevicesConfigs();
        // Stores a pending password on the second device, which the test expects to be the one
        // with SIM. The password ok reply then makes 654321 its password.
        devices.get(1).setNewPassword("654321");
        pref.setDevicesConfig(devices);
        for (String reply : new String[]{"Tracker is activated", "Stop engine succeed", "ACC OK", "lowbattery off ok", "monitor ok",
                "password ok", "sensitivity ok", "pwd fail", "power:on", "bat:90% gprs:on gps:off", "door alarm!", "help me!"}) {
            Intent shown = receive(FROM, reply, 1);
            assertEquals(reply, shown.getStringExtra("message"));
            // Builds the notice from each reply before the next reply is sent.
            Robolectric.buildActivity(NoticeActivity.class, shown).setup();
        }
        DevicesItem d = device();
        // Five fields checked together, in this order: power state, switch, low battery, spy state
        // and password.
        assertEquals("false true false true 654321", d.getPowerState() + " " + d.isSwitchState() + " " + d.isBatteryLowState()
                + " " + d.getSpyState() + " " + d.getPassword());
        // Nothing is started for an incomplete reply, an unrecognized text, or a known reply sent
        // from a number that no device uses.
        assertNull(receive(FROM, "extpower", 1));
        assertNull(receive(FROM, "hello", 1));
        assertNull(receive("+989350000000", "admin ok", 1));
    }

    @Test
    public void statusReportIsTranslatedLineByLine() {
        NoticeActivity screen = notice("Power: ON\nGPRS: OFF\nDoor: OFF");
        // Each Key: VALUE line is translated into a localized label and value, and every line ends
        // with a newline, the last one included.
        assertEquals(screen.getString(R.string.car_electricity) + ": " + screen.getString(R.string.connect) + "\n"
                        + screen.getString(R.string.internet) + ": " + screen.getString(R.string.disconnect) + "\n"
                        + screen.getString(R.string.car_door) + ": " + screen.getString(R.string.closed) + "\n",
                shown(screen));
        // Two entries in give two translated entries out.
        assertEquals(2, screen.translateCheckList(List.of("acc off door on", "imei:123")).size());
    }

    private static MediaPlayer playing() throws ReflectiveOperationException {
        // Reads AlertSound's private static player by reflection. It is null while no sound is
        // playing.
        Field player = AlertSound.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    @Test
    public void alarmLoopsTheAlertSoundUntilCancelledOrLeft() throws Exception {
        NoticeActivity screen = notice("Door alarm!");
        assertEquals(screen.getString(R.string.car_door_alarm), shown(screen));
        // The sound starts after a delay, so the clock is moved forward two seconds before
        // checking it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.raw.alert, shadowOf(playing()).getSourceResId());
        assertTrue(playing().isLooping() && playing().isPlaying());
        screen.findViewById(R.id.button_cancel).performClick();
        // Cancel stops the sound and clears the player.
        assertNull(playing());

        ActivityController<NoticeActivity> left = Robolectric.buildActivity(NoticeActivity.class,
                new Intent().putExtra("message", "low battery").putExtra("number", SIM)).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(playing().isLooping());
        // The keyguard is unlocked first. Then pausing the notice, as when the user leaves it,
        // stops the looping sound.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        left.pause();
        assertNull(playing());
    }

    @Test
    public void adminRepliesEditTheNotesAndTheShownListAndFiveIsTheLimit() {
        DevicesItem local = new DevicesItem();
        local.setId(99);
        local.setSimNumber(SIM);
        // Four admins, one of them written with a space after the comma. Replacing the whole
        // device list leaves only this device with SIM.
        local.setAdditionalNotes("09111111111, 09122222222,09133333333,09144444444");
        pref.setDevicesConfig(List.of(local));
        // A reply with no admin pending leaves the notes as they are.
        notice("admin ok");
        assertEquals("09111111111, 09122222222,09133333333,09144444444", device().getAdditionalNotes());
        // Marks an admin as pending, which is what the next admin ok reply adds.
        local.setTempAdmin("09155555555");
        pref.setDevicesConfig(List.of(local));
        ActivityController<AdminsActivity> screen = Robolectric.buildActivity(AdminsActivity.class, new Intent().putExtra("deviceId", 99)
                .putExtra("numbers", local.getAdditionalNotes())).setup();
        AdminsActivity admins = screen.get();
        RecyclerView list = admins.findViewById(R.id.recycler_admins);
        notice("admin ok");
        notice("admin ok");
        // Two admin ok replies add the pending number only once, and the rewritten notes drop the
        // space.
        assertEquals("09111111111,09122222222,09133333333,09144444444,09155555555", device().getAdditionalNotes());
        assertEquals(5, list.getAdapter().getItemCount());

        admins.findViewById(R.id.fab_add).performClick();
        Dialog define = ShadowDialog.getLatestDialog();
        ((EditText) define.findViewById(R.id.input_mobile)).setText("09166666666");
        define.findViewById(R.id.button_ok).performClick();
        // With five admins already listed, adding a sixth sends no text.
        assertNull(lastSms());

        // The screen was off once: replies still reach the list.
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        // After a pause and resume, removing the second row (09122222222) and then receiving
        // noadmin ok removes it from the notes and from the list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_remove).performClick();
        notice("noadmin ok");
        assertEquals("09111111111,09133333333,09144444444,09155555555", device().getAdditionalNotes());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    private String serverNotes() {
        // Asks the stub server for the devices and reads additional_notes of the second item in
        // the first group. Any failure becomes an AssertionError so Wait.until sees it.
        try {
            return new JSONArray(BaseActivity.api.getDevices(pref.getUserApiHash()).execute().body().string())
                    .getJSONObject(0).getJSONArray("items").getJSONObject(1).getJSONObject("device_data").getString("additional_notes");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
