/*
 * Robolectric tests of the permission gate that the activities run when they open. On a first open
 * LoginActivity requests runtime permissions. Any denial in the answer brings an explanation
 * alert, followed by an alert that leads to the overlay settings screen. MainActivity offers an
 * auto-revoke exemption. The helpers find an alert that is showing by its content text and press
 * its confirm button, idling the looper so that the dialog the click leads to is shown.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.evdetor.tracker.activities.LoginActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.adapters.LangDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J25: the first-open permission gate of BaseActivity and the auto-revoke exemption. */
public class FirstOpenPermissionsTest extends AndroidHost {

    private static SweetAlertDialog shownAlert(String text) {
        // Searches every shown dialog, not just the latest, because other dialogs such as the
        // language dialog can sit on top. Returns null when no showing alert has this text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && d.isShowing() && text.equals(((SweetAlertDialog) d).getContentText())) {
                return (SweetAlertDialog) d;
            }
        }
        return null;
    }

    private static void ok(SweetAlertDialog dialog) {
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Idling runs the work the click posted, such as opening the next alert or starting an
        // activity.
        ShadowLooper.idleMainLooper();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void firstOpenAsksOnceExplainsDenialThenLeadsToOverlaySettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // The first open asks for permissions, and SEND_SMS is among them.
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.SEND_SMS));

        // Five answers of -1, the platform's "denied" value, one for each requested permission.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1, -1});
        ShadowLooper.idleMainLooper();
        // The language dialog ends up on top, so the alerts are found through shownAlert rather
        // than as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LangDialog);
        ok(shownAlert(text(R.string.permissions_desc)));
        ok(shownAlert(text(R.string.screen_overlay_desc)));
        // Confirming the overlay alert starts the system overlay settings screen for a result.
        ShadowActivity.IntentForResult settings = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());

        // Once overlays are allowed and the result comes back, the overlay alert is no longer
        // showing.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(login).receiveResult(settings.intent, 0, null);
        assertNull(shownAlert(text(R.string.screen_overlay_desc)));

        // A second open finds the permissions already asked for and does not request them again.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void gateBranches() {
        // Every permission granted in the answer: no explanation, straight on to the overlay dialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // A new int[5] is all zeros, the "granted" value, so there is no explanation.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[5]);
        ShadowLooper.idleMainLooper();
        assertNull(shownAlert(text(R.string.permissions_desc)));
        assertNotNull(shownAlert(text(R.string.screen_overlay_desc)));

        // A single denial among grants explains.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, -1, 0, 0});
        assertNotNull(shownAlert(text(R.string.permissions_desc)));

        // Nothing missing on a first open: no request, the overlay dialog at once.
        new Pref(login).setIsShownPermissions(false);
        // With every permission already held, the gate skips the request and shows the overlay
        // alert directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        LoginActivity granted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(text(R.string.screen_overlay_desc), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void autoRevokeExemptionOfferedOncePerScreen() {
        // Opening the main screen shows the exemption alert, whose confirm button starts the
        // system auto-revoke settings screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ok(shownAlert(text(R.string.auto_revoke_desc)));
        assertEquals(Intent.ACTION_AUTO_REVOKE_PERMISSIONS,
                shadowOf(main.get()).getNextStartedActivityForResult().intent.getAction());
        // Pausing and resuming the same screen does not offer the exemption again.
        main.pause().resume();
        assertNull(shownAlert(text(R.string.auto_revoke_desc)));

        // Once the package is exempt, a fresh main screen does not offer it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setAutoRevokeWhitelisted(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownAlert(text(R.string.auto_revoke_desc)));
    }
}
