/*
 * Tests how the app routes at launch and how a language change restarts it. SplashActivity and
 * StartActivity must open LoginActivity without a session and MainActivity with one. With
 * biometrics enabled, they first show a BiometricPrompt and fall back to login on an error or when
 * no sensor is present. The last test changes the language from the first-run login, from the
 * login button and from settings, and follows each restart to check the text and layout direction.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.activities.SplashActivity;
import com.evdetor.tracker.activities.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1: the launcher routes by session; J4: the language chosen restarts the app in it. */
public class StartTest extends AndroidHost {

    private static Intent next() {
        // Reads the application-wide queue of started activities, so intents from any activity are
        // seen. Returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by two seconds so the splash's delayed routing runs before the
        // test reads the started activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void splashWithoutSessionOpensLogin() {
        splash();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // StartActivity must route the same way as the splash when there is no session.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void sessionOpensMainAndFingerprintLoginGoesThroughBiometricPrompt() throws Exception {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setServer(StubServer.base());
        pref.setUserApiHash("session");
        splash();
        // With a stored session and no biometrics, the splash leads to MainActivity.
        Wait.forActivity(MainActivity.class);

        pref.setUsesBiometric(true);
        splash();
        // One more second lets the prompt appear. Until it succeeds, no activity may be started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertNull(next());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Wait.forActivity(MainActivity.class);
    }

    @Test
    public void fingerprintErrorOrNoSensorOpensLogin() throws Exception {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setServer(StubServer.base());
        pref.setUserApiHash("session");
        pref.setUsesBiometric(true);
        splash();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The user presses Cancel: the password login opens, no new prompt.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the cancel error, no prompt is open and the only thing started is the login
        // screen.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // The biometric manager now reports that it cannot authenticate. The splash must then skip
        // the prompt and open login directly.
        Shadow.<ShadowBiometricManager>extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))
                .setCanAuthenticate(false);
        splash();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static void chooseLanguage(int radio) {
        // Idles first so the language dialog opened by the previous click exists. Then it selects
        // the radio button and confirms with OK.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.button_ok).performClick();
    }

    /** Follows the restart: SplashActivity, then the screen it opens. */
    private static Activity restart() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, Wait.forActivity(SplashActivity.class)).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = next();
        // Builds whichever activity class the splash's intent names, and passes it that same
        // intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static void assertShows(Activity screen, int textView, String text, int direction) {
        assertEquals(text, ((TextView) screen.findViewById(textView)).getText().toString());
        // Checks the window's decor view, so the direction is the one applied to the whole screen.
        assertEquals(direction, screen.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void languageFromFirstRunLoginAndSettingsRestartsInIt() throws Exception {
        // Only the server is set; with no session stored, the login screen is built directly.
        new Pref(RuntimeEnvironment.getApplication()).setServer(StubServer.base());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // new int[5] is five zeros, which is PERMISSION_GRANTED for each entry. The language
        // dialog is expected to appear next.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[5]);
        chooseLanguage(R.id.radio_en);
        login = (LoginActivity) restart();
        // English must show the version as Version 7.5.2, laid out left to right.
        assertShows(login, R.id.text_version, "Version 7.5.2", View.LAYOUT_DIRECTION_LTR);

        login.findViewById(R.id.button_language).performClick();
        chooseLanguage(R.id.radio_fa);
        login = (LoginActivity) restart();
        // Persian must show the Persian version label, laid out right to left.
        assertShows(login, R.id.text_version, "نسخه 7.5.2", View.LAYOUT_DIRECTION_RTL);

        ((EditText) login.findViewById(R.id.input_email)).setText("user@tracker.example");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
        // The login is sent to the stub server, and the main screen built from the resulting
        // intent.
        login.findViewById(R.id.button_submit).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Wait.forActivity(MainActivity.class)).setup().get();
        main.findViewById(R.id.navigation_settings).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layout_language).performClick();
        chooseLanguage(R.id.radio_fr);
        main = (MainActivity) restart();
        main.findViewById(R.id.navigation_settings).performClick();
        ShadowLooper.idleMainLooper();
        // After restarting in French, the settings tab title must be Paramètres, and fr must be
        // stored in Pref.
        assertShows(main, R.id.text_title, "Paramètres", View.LAYOUT_DIRECTION_LTR);
        assertEquals("fr", new Pref(main).getLanguage());
    }
}
