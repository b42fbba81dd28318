/*
 * Builds the onboarding's list of permission items for the running Android version and maker,
 * reports each item's state and starts the matching request. getItems decides which items exist
 * and in what order; status and request then branch on the item's category and private kind, so an
 * Item from getItems is all they need. RUNTIME items go through the permission strings they carry,
 * while SETTINGS items are read through a system API where one exists and opened as a settings
 * screen, with the app details screen as fallback.
 */
package com.evdetor.tracker.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.evdetor.tracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions and special accesses the app needs, in the order the onboarding shows them,
 * with a way to read each one's state and to ask for it.
 */
public final class AppPermissions {

    /**
     * No instances; everything here is static.
     */
    private AppPermissions() {
    }

    /**
     * RUNTIME items are asked with the system popup; SETTINGS items open a settings screen.
     */
    public enum Category {
        RUNTIME, SETTINGS
    }

    /**
     * UNKNOWN is for vendor settings that no API can read, which the user checks by hand.
     */
    public enum Status {
        GRANTED, NEEDED, UNKNOWN
    }

    /**
     * Kind picks the branch in status and request and stays private, so callers see only the
     * category and resources.
     */
    private enum Kind {
        SMS_SEND, SMS_RECEIVE, LOCATION, NOTIFICATIONS, OVERLAY, BATTERY, AUTO_REVOKE, AUTO_START,
        MIUI_OTHER
    }

    public static final class Item {
        public final int iconRes;
        public final int titleRes;
        public final int descRes;
        public final Category category;
        private final Kind kind;
        /**
         * The runtime permissions of a RUNTIME item; all must be granted.
         */
        private final String[] permissions;

        /**
         * The constructor is private, so items come only from getItems; SETTINGS items pass no
         * permission strings and get an empty array.
         */
        private Item(Kind kind, Category category, int iconRes, int titleRes, int descRes,
                     String... permissions) {
            this.kind = kind;
            this.category = category;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descRes = descRes;
            this.permissions = permissions;
        }
    }

    /**
     * Only the items that exist on this device: notifications are a runtime permission from
     * Android 13 and a settings switch before it, the auto-revoke exemption exists from Android 11,
     * and the two MIUI screens only on Xiaomi devices.
     */
    public static List<Item> getItems(Context context) {
        List<Item> items = new ArrayList<>();
        items.add(new Item(Kind.SMS_SEND, Category.RUNTIME, R.drawable.ic_baseline_sim_card_24,
                R.string.perm_sms_send_title, R.string.perm_sms_send_desc,
                Manifest.permission.SEND_SMS));
        items.add(new Item(Kind.SMS_RECEIVE, Category.RUNTIME, R.drawable.ic_baseline_phone_android_24,
                R.string.perm_sms_receive_title, R.string.perm_sms_receive_desc,
                Manifest.permission.RECEIVE_SMS));
        // Both location permissions must be granted for GRANTED, so granting only coarse location
        // leaves this item NEEDED.
        items.add(new Item(Kind.LOCATION, Category.RUNTIME, R.drawable.ic_baseline_location_on_24,
                R.string.perm_location_title, R.string.perm_location_desc,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        // TIRAMISU is Android 13; the same kind gets a different category, which sends status and
        // request down the runtime path there and the settings path before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            items.add(new Item(Kind.NOTIFICATIONS, Category.RUNTIME, R.drawable.ic_baseline_notifications_active_24,
                    R.string.perm_notifications_title, R.string.perm_notifications_desc,
                    Manifest.permission.POST_NOTIFICATIONS));
        } else {
            items.add(new Item(Kind.NOTIFICATIONS, Category.SETTINGS, R.drawable.ic_baseline_notifications_active_24,
                    R.string.perm_notifications_title, R.string.perm_notifications_desc));
        }
        // The alarm screen (NoticeActivity) is started from the background service, which needs
        // the draw-over-other-apps access.
        items.add(new Item(Kind.OVERLAY, Category.SETTINGS, R.drawable.ic_perm_siren,
                R.string.perm_siren_title, R.string.perm_siren_desc));
        items.add(new Item(Kind.BATTERY, Category.SETTINGS, R.drawable.ic_baseline_update_24,
                R.string.perm_battery_title, R.string.perm_battery_desc));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            items.add(new Item(Kind.AUTO_REVOKE, Category.SETTINGS, R.drawable.ic_restart,
                    R.string.perm_auto_revoke_title, R.string.perm_auto_revoke_desc));
        }
        // The check ignores case, so "Xiaomi" matches; with the checks above the list holds 6
        // items on an older non-Xiaomi device and up to 9 on a Xiaomi one from Android 11.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            items.add(new Item(Kind.AUTO_START, Category.SETTINGS, R.drawable.ic_baseline_settings_applications_24,
                    R.string.perm_auto_start_title, R.string.perm_auto_start_desc));
            items.add(new Item(Kind.MIUI_OTHER, Category.SETTINGS, R.drawable.ic_baseline_manage_accounts_24,
                    R.string.perm_miui_other_title, R.string.perm_miui_other_desc));
        }
        return items;
    }

    public static Status status(Context context, Item item) {
        if (item.category == Category.RUNTIME) {
            // Any single denied permission gives NEEDED; every RUNTIME item built above carries at
            // least one permission.
            for (String permission : item.permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return Status.NEEDED;
                }
            }
            return Status.GRANTED;
        }
        boolean granted;
        switch (item.kind) {
            case NOTIFICATIONS:
                // This reads the app's overall notification switch, not single channels.
                granted = NotificationManagerCompat.from(context).areNotificationsEnabled();
                break;
            case OVERLAY:
                granted = Settings.canDrawOverlays(context);
                break;
            case BATTERY: {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // A missing power service counts as NEEDED rather than failing.
                granted = powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
                break;
            }
            case AUTO_REVOKE:
                try {
                    // Items of this kind exist only from Android 11, where this call is available;
                    // any exception is reported as UNKNOWN instead of NEEDED.
                    granted = context.getPackageManager().isAutoRevokeWhitelisted();
                } catch (Exception e) {
                    return Status.UNKNOWN;
                }
                break;
            // Reached only by AUTO_START and MIUI_OTHER, since the runtime kinds returned above;
            // their state cannot be read, so they are always UNKNOWN.
            default:
                return Status.UNKNOWN;
        }
        return granted ? Status.GRANTED : Status.NEEDED;
    }

    /**
     * Shows the runtime popup (answered in onRequestPermissionsResult with runtimeRequestCode) or
     * opens the item's settings screen (back in onActivityResult with settingsRequestCode). A
     * settings screen this device lacks falls back to the app's details screen.
     */
    public static void request(Activity activity, Item item, int runtimeRequestCode, int settingsRequestCode) {
        if (item.category == Category.RUNTIME) {
            // All of the item's permissions are asked in one popup, e.g. both location permissions
            // together.
            ActivityCompat.requestPermissions(activity, item.permissions, runtimeRequestCode);
            return;
        }
        String packageName = activity.getPackageName();
        Intent intent;
        switch (item.kind) {
            case NOTIFICATIONS:
                // O is Android 8, the first version with a per-app notification settings screen;
                // older versions get the app details screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                } else {
                    intent = appDetails(packageName);
                }
                break;
            case OVERLAY:
                // The package URI opens this app's own page instead of the list of all apps.
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                break;
            case BATTERY:
                // This shows a system prompt asking to exempt the app from battery optimization.
                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + packageName));
                break;
            case AUTO_REVOKE:
                intent = new Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS, Uri.fromParts("package", packageName, null));
                break;
            case AUTO_START:
                // An explicit component in the MIUI security app; where that activity does not
                // exist, starting it throws and the catch below takes over.
                intent = new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                break;
            case MIUI_OTHER:
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                        .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                        .putExtra("extra_pkgname", packageName);
                break;
            default:
                intent = appDetails(packageName);
        }
        try {
            // Any exception from launching, such as a missing activity, switches to the app
            // details screen with the same request code, so onActivityResult sees one code either
            // way.
            activity.startActivityForResult(intent, settingsRequestCode);
        } catch (Exception e) {
            activity.startActivityForResult(appDetails(packageName), settingsRequestCode);
        }
    }

    /**
     * Opens the system details screen of this app; used as fallback and for notifications before
     * Android 8.
     */
    private static Intent appDetails(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }
}
