/*
 * Robolectric tests that drive LoginActivity against the stub server. They cover form submission,
 * local e-mail validation, the error alerts, the retry of the device sync that follows a login,
 * demo login, the server choice dialog and the link buttons. The @Before step stores the stub as
 * the server before any screen opens. submit builds a screen and presses submit with the given
 * fields, and showing checks the latest dialog only.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J2 login at the tracking server (the stub in stubs/server), J3 demo login, J5 server choice, J6 the links. */
public class LoginTest extends AndroidHost {
    /**
     * Created before each test over the application context, so it reads the same stored values
     * the screens write.
     */
    private Pref pref;

    @Before
    public void pointAtStub() throws Exception {
        pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setServer(StubServer.base());
    }

    /**
     * Returns the screen so callers can check field errors and the alerts it shows.
     */
    private LoginActivity submit(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.button_submit).performClick();
        return login;
    }

    /**
     * True only when the latest dialog is an alert that is still showing with exactly this content
     * text. Earlier dialogs are not looked at.
     */
    private static boolean showing(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing()
                && content.equals(((SweetAlertDialog) dialog).getContentText());
    }

    @Test
    public void validLoginStoresHashSyncsDevicesAndOpensMain() throws Exception {
        // A valid login stores a non-empty hash, syncs the device list into the cache, and then
        // opens the main screen.
        submit("user@tracker.example", "secret123");
        Wait.forActivity(MainActivity.class);
        assertFalse(pref.getUserApiHash().isEmpty());
        assertEquals("09121234567", pref.getDevicesConfigs().get(0).getSimNumber());
    }

    @Test
    public void wrongPasswordShowsErrorDialog() throws Exception {
        // A rejected password shows the incorrect-login alert and leaves the stored hash empty.
        LoginActivity login = submit("user@tracker.example", "wrong");
        Wait.until(() -> showing(login.getString(R.string.incorrect_login)));
        assertTrue(pref.getUserApiHash().isEmpty());
    }

    @Test
    public void malformedEmailShowsFieldErrorAndNoServerShowsNoInternet() throws Exception {
        // "user@" is rejected in the form with a field error, and no dialog appears, so no request
        // was sent.
        LoginActivity login = submit("user@", "secret123");
        EditText email = login.findViewById(R.id.input_email);
        assertEquals(login.getString(R.string.incorrect_email), email.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing listens on port 1, so the next login fails to connect and shows the no-internet
        // alert.
        pref.setServer("http://127.0.0.1:1/");
        ShadowLooper.idleMainLooper();
        LoginActivity offline = submit("user@tracker.example", "secret123");
        Wait.until(() -> showing(offline.getString(R.string.no_internet)));
    }

    @Test
    public void failingSyncRetriesThenTryAgainOpensMain() throws Exception {
        // The device list is asked of a server that answers an empty list: Try again at once.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // The declared length 2 matches the two bytes of "[]".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        LoginActivity login = submit("user@tracker.example", "secret123");
        // The server is switched just after submitting. The login still reaches the stub, while
        // the device list request that follows goes to the server answering the empty list.
        pref.setServer("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        BaseActivity.setServerAddress();
        Wait.until(() -> showing(login.getString(R.string.no_internet)));
        empty.stop(0);
        // Then of a path that the stub does not serve (404).
        pref.setServer(StubServer.base() + "none/");
        BaseActivity.setServerAddress();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Uptime is recorded so the simulated time spent on retries can be measured.
        long start = SystemClock.uptimeMillis();
        Wait.until(() -> {
            // Each pass advances the looper by one second, so the delayed retries come due without
            // real waiting.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return showing(login.getString(R.string.no_internet));
        });
        // Four retries after 2 + 4 + 8 + 16 s came first.
        assertTrue(SystemClock.uptimeMillis() - start >= 30_000);
        SweetAlertDialog tryAgain = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // After the retries fail, the alert offers "try again" as its confirm text.
        assertEquals(login.getString(R.string.try_again), tryAgain.getConfirmText());
        // The dialogs of the attempts before are gone.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertEquals(d == tryAgain, d.isShowing());
        // With the stub restored, "try again" syncs successfully and opens the main screen.
        pref.setServer(StubServer.base());
        BaseActivity.setServerAddress();
        tryAgain.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Wait.forActivity(MainActivity.class);
    }

    @Test
    public void demoButtonLogsInWithDemoAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_demo).performClick();
        // The demo button fills the demo user name, logs in and turns demo mode on, with a hash
        // stored.
        assertEquals(Params.DEMO_USERNAME, ((EditText) login.findViewById(R.id.input_email)).getText().toString());
        Wait.forActivity(MainActivity.class);
        assertTrue(pref.isDemoMode());
        assertFalse(pref.getUserApiHash().isEmpty());
    }

    /** Opens ServerDialog, picks the spinner's item as a tap on its list does, and presses OK. */
    private static void chooseServer(LoginActivity login, int index, String address) {
        login.findViewById(R.id.button_server).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MaterialSpinner spinner = dialog.findViewById(R.id.spinner_servers);
        // The spinner is expanded so that its list view exists and can be clicked.
        spinner.expand();
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks the list position whose item equals the spinner's item at the wanted index,
            // as a tap would.
            if (list.getItemAtPosition(i).equals(spinner.getItems().get(index))) list.performItemClick(null, i, i);
        }
        // An address is typed only for the choice that takes one. A null address leaves the field
        // as it is.
        if (address != null) ((EditText) dialog.findViewById(R.id.input_server_address)).setText(address);
        dialog.findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();
        // OK closes the dialog after storing the choice.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverDialogStoresChoiceAndRebuildsClient() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        chooseServer(login, 1, null);
        // Each choice is stored in Pref, and the client is rebuilt with the server plus "api/" as
        // its base URL.
        assertEquals(Params.BASE_SERVER_2, pref.getServer());
        assertEquals(Params.BASE_SERVER_2 + "api/", BaseActivity.retrofit.baseUrl().toString());
        chooseServer(login, 0, null);
        assertEquals(Params.BASE_SERVER_1 + "api/", BaseActivity.retrofit.baseUrl().toString());
        String stub = StubServer.base();
        chooseServer(login, 2, stub.substring(0, stub.length() - 1));
        assertEquals(stub, pref.getServer());
        assertEquals(stub + "api/", BaseActivity.retrofit.baseUrl().toString());
    }

    @Test
    public void linksOpenTheirPagesAndPrivacyPolicyShowsDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] buttons = {R.id.button_site, R.id.button_whatsapp, R.id.button_learn, R.id.button_Configuration};
        String[] targets = {"https://vendor.example/", "https://wa.me/15550100000",
                "https://vendor.example/category/learning/", "tel:05550100000"};
        // Each button starts an activity whose data string must equal the matching entry of
        // targets.
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(targets[i], shadowOf(login).getNextStartedActivity().getDataString());
        }
        login.findViewById(R.id.button_privacy_policy).performClick();
        // The privacy policy button shows an alert with the policy text instead of starting an
        // activity.
        assertTrue(showing(login.getString(R.string.privacy_policy_content)));
    }
}
