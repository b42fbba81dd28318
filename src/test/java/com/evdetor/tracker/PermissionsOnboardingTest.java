/*
 * Tests the permissions onboarding screen and the per-item status it relies on. The first test
 * walks all seven steps with the primary and secondary buttons, granting permissions through
 * Robolectric shadows. It checks the step counter, status text, button labels, progress bar, that
 * the screen finishes and that Pref records it was shown. The second test looks up items by title
 * and calls AppPermissions.status directly, before and after changing the shadowed system state.
 */
package com.evdetor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdetor.tracker.activities.PermissionsOnboardingActivity;
import com.evdetor.tracker.permissions.AppPermissions;
import com.evdetor.tracker.permissions.AppPermissions.Status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

/** J26: the onboarding screen, and the permission states it rests on. */
public class PermissionsOnboardingTest extends AndroidHost {
    /**
     * A single application instance that every shadow call and Pref in this class works on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(PermissionsOnboardingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first item whose titleRes matches, out of a fresh getItems list. A missing item
     * fails the test rather than returning null.
     */
    private static AppPermissions.Item item(Context context, int titleRes) {
        for (AppPermissions.Item item : AppPermissions.getItems(context)) {
            if (item.titleRes == titleRes) return item;
        }
        throw new AssertionError("no item " + titleRes);
    }

    @Test
    public void onboardingStepsThroughTheItemsAndRecordsItWasShown() {
        PermissionsOnboardingActivity a = Robolectric.buildActivity(PermissionsOnboardingActivity.class,
                new Intent(app, PermissionsOnboardingActivity.class)).setup().get();
        // The first of seven steps must say Needed and offer Allow.
        assertEquals(a.getString(R.string.perm_step_x_of_y, 1, 7), text(a, R.id.tv_step));
        assertEquals(a.getString(R.string.perm_status_needed), text(a, R.id.tv_status));
        assertEquals(a.getString(R.string.perm_allow), text(a, R.id.btn_primary));

        a.findViewById(R.id.btn_primary).performClick();
        // The click must have requested SEND_SMS first in the array.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, asked.requestedPermissions[0]);
        // The system grant is made before the result is delivered, so whatever the activity
        // re-checks on the result already sees the permissions as granted.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Passes a single 0, which is PackageManager.PERMISSION_GRANTED, and the screen must then
        // move to step 2 of 7.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals(a.getString(R.string.perm_step_x_of_y, 2, 7), text(a, R.id.tv_step));

        a.findViewById(R.id.btn_secondary).performClick();
        // The step reached here reports Granted without a request, so the primary button offers
        // Next instead of Allow.
        assertEquals(a.getString(R.string.perm_status_granted), text(a, R.id.tv_status));
        assertEquals(a.getString(R.string.perm_next), text(a, R.id.btn_primary));
        a.findViewById(R.id.btn_primary).performClick();
        a.findViewById(R.id.btn_secondary).performClick();

        assertEquals(a.getString(R.string.perm_siren_title), text(a, R.id.tv_title));
        assertEquals(a.getString(R.string.perm_enable), text(a, R.id.btn_primary));
        // On the siren step, Enable must open the system overlay-permission screen for a result,
        // not a runtime permission request.
        a.findViewById(R.id.btn_primary).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The overlay grant is set before the result comes back, so the screen reads it as granted
        // when it handles the result.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(settings.intent, 0, null);

        a.findViewById(R.id.btn_secondary).performClick();
        // After the secondary click, the progress bar must be full at 100.
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progress_steps)).getProgress());
        a.findViewById(R.id.btn_secondary).performClick();
        // The last secondary click closes the screen and stores the shown flag, which a new Pref
        // reads back.
        assertTrue(a.isFinishing());
        assertTrue(new Pref(app).getIsShownPermissions());
    }

    @Test
    public void statusFollowsTheSystemState() {
        // The manufacturer is set before any item lookup or status call, so both see Xiaomi.
        ShadowBuild.setManufacturer("Xiaomi");
        AppPermissions.Item location = item(app, R.string.perm_location_title);
        AppPermissions.Item overlay = item(app, R.string.perm_siren_title);
        AppPermissions.Item battery = item(app, R.string.perm_battery_title);
        AppPermissions.Item autoRevoke = item(app, R.string.perm_auto_revoke_title);
        // With only fine location granted, the location item is still NEEDED. Adding coarse below
        // turns it GRANTED, so both are required.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Status.NEEDED, AppPermissions.status(app, location));
        assertEquals(Status.NEEDED, AppPermissions.status(app, overlay));
        assertEquals(Status.NEEDED, AppPermissions.status(app, battery));
        assertEquals(Status.NEEDED, AppPermissions.status(app, autoRevoke));
        // Auto-start status cannot be read from the system here, so it is UNKNOWN and no step
        // below changes it.
        assertEquals(Status.UNKNOWN, AppPermissions.status(app, item(app, R.string.perm_auto_start_title)));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // Exempts this package from battery optimizations, which the battery item then reports as
        // GRANTED.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Marks the app as exempt from auto-revoke of unused permissions, which the auto-revoke
        // item then reports as GRANTED.
        shadowOf(app.getPackageManager()).setAutoRevokeWhitelisted(true);
        assertEquals(Status.GRANTED, AppPermissions.status(app, location));
        assertEquals(Status.GRANTED, AppPermissions.status(app, overlay));
        assertEquals(Status.GRANTED, AppPermissions.status(app, battery));
        assertEquals(Status.GRANTED, AppPermissions.status(app, autoRevoke));
    }
}
