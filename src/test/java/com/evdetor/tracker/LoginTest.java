package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J2: login at the tracking server (the stub in stubs/server). */
public class LoginTest extends AndroidHost {
    private Pref pref;

    @Before
    public void pointAtStub() throws Exception {
        pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setServer(StubServer.base());
    }

    private LoginActivity submit(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.button_submit).performClick();
        return login;
    }

    @Test
    public void validLoginStoresHashSyncsDevicesAndOpensMain() throws Exception {
        submit("user@tracker.example", "secret123");
        Wait.forActivity(MainActivity.class);
        assertFalse(pref.getUserApiHash().isEmpty());
        assertEquals("09121234567", pref.getDevicesConfigs().get(0).getSimNumber());
    }

    @Test
    public void wrongPasswordShowsErrorDialog() throws Exception {
        submit("user@tracker.example", "wrong");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertTrue(pref.getUserApiHash().isEmpty());
    }
}
