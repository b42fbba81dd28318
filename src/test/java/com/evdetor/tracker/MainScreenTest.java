/*
 * Robolectric tests of the main screen for a user who is already signed in. Before each test,
 * setup points Pref at the stub server and stores a session and the permissions-shown flag. The
 * tests then build MainActivity and check four things: the service it starts, the start-up
 * dialogs, how each bottom-navigation click swaps the fragment in frame_main and the title, and
 * the address each About link opens.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evdetor.tracker.activities.DevicesActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.fragments.AboutFragment;
import com.evdetor.tracker.fragments.RemoteFragment;
import com.evdetor.tracker.fragments.SettingsFragment;
import com.evdetor.tracker.fragments.TabbedFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J7: the main screen; J20: the About tab. */
public class MainScreenTest extends AndroidHost {
    /**
     * Rebuilt before every test by signedIn and shared with the helpers below, so each test starts
     * from these four stored values.
     */
    private Pref pref;

    @Before
    public void signedIn() throws Exception {
        pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setServer(StubServer.base());
        pref.setUserApiHash("session");
        // Stored before any activity is built, so MainActivity reads it during setup().
        pref.setIsShownPermissions(true);
    }

    /**
     * Every car gets id 1. An empty sim is what the first test uses to bring up the missing-SIM
     * dialog.
     */
    private static DevicesItem car(String sim) {
        DevicesItem car = new DevicesItem();
        car.setId(1);
        car.setName("Peugeot 206");
        car.setSimNumber(sim);
        return car;
    }

    /**
     * Scans every dialog Robolectric has recorded as shown and returns the first one still on
     * screen whose content text matches exactly. If none matches, it fails the test with that text
     * instead of returning null.
     */
    private static SweetAlertDialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (text.equals(((SweetAlertDialog) d).getContentText()))) return (SweetAlertDialog) d;
        }
        throw new AssertionError("not shown: " + text);
    }

    private static void tab(MainActivity main, int item, Class<?> fragment, int title) {
        main.findViewById(item).performClick();
        // Idles the main looper so the fragment transaction started by the click commits before
        // frame_main is read.
        ShadowLooper.idleMainLooper();
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentById(R.id.frame_main).getClass());
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void tabsTitlesServiceMissingSimAndXiaomiAutostart() {
        // Set before the activity is built, because the test expects the autostart-info dialog to
        // appear during setup.
        ShadowBuild.setManufacturer("Xiaomi");
        pref.setDevicesConfig(List.of(car("")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first service started by the application must be MyService.
        assertEquals(MyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(shown(main.getString(R.string.autostart_info_desc)).isShowing());
        // Showing the autostart dialog also stores a flag in Pref, and that flag is checked here.
        assertTrue(pref.getIsShownAutostartInfo());

        // The confirm button of the missing-SIM dialog must open DevicesActivity.
        shown(main.getString(R.string.none_sim_number_desc)).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(DevicesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pref.setDevicesConfig(List.of(car("09121234567")));
        // Tabs are visited in this order so that each click is a real change. The last click
        // returns to the remote tab.
        tab(main, R.id.navigation_settings, SettingsFragment.class, R.string.nav_settings);
        tab(main, R.id.navigation_location, TabbedFragment.class, R.string.nav_location);
        tab(main, R.id.navigation_about, AboutFragment.class, R.string.nav_about_us);
        tab(main, R.id.navigation_remote, RemoteFragment.class, R.string.nav_remote);
    }

    @Test
    public void aboutLinksAndVersion() {
        pref.setDevicesConfig(List.of(car("09121234567")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.navigation_about, AboutFragment.class, R.string.nav_about_us);
        // Expects the localized version label, a space, then 7.5.2.
        assertEquals(main.getString(R.string.version) + " 7.5.2", ((TextView) main.findViewById(R.id.text_version)).getText());
        // Each view in links is paired with the URI at the same index in targets, six pairs in
        // all.
        int[] links = {R.id.text_site, R.id.text_whatsapp, R.id.text_phone, R.id.text_telegram, R.id.text_support_telegram,
                R.id.text_rubika};
        String[] targets = {"https://tracker.example", "https://wa.me/989120000000", "tel:02100000000",
                "https://t.me/example_channel", "https://t.me/example_support", "https://rubika.ir/example_channel"};
        // Drops the activities queued during setup, so each getNextStartedActivity below returns
        // the intent from the click just made.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            // Pops the next queued intent; a click that starts nothing leaves null, and the next
            // line then throws.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[i], started.getDataString());
        }
    }
}
