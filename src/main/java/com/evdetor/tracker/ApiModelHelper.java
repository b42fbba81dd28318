/*
 * Static pass-throughs to platform calls that exist only on newer Android releases (notification
 * channel creation, starting a foreground service, and the lock-screen and screen-on window
 * settings), gathered in one non-instantiable class so each caller can wrap the call in its own
 * SDK version check.
 */
package com.evdetor.tracker;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Intent;

import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.activities.NoticeActivity;

public final class ApiModelHelper {

    /**
     * Private constructor blocks instantiation; every member is static.
     */
    private ApiModelHelper() {
        // Utility class
    }

    /**
     * Creates a NotificationChannel; callers check the API level.
     */
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Starts a foreground service from the given activity; callers check the API level.
     */
    public static ComponentName startForegroundService(BaseActivity activity, Intent intent) {
        return activity.startForegroundService(intent);
    }

    /**
     * Same call as the BaseActivity overload, typed for MainActivity.
     */
    public static ComponentName startForegroundService(MainActivity activity, Intent intent) {
        return activity.startForegroundService(intent);
    }

    public static void setShowWhenLocked(NoticeActivity activity, boolean showWhenLocked) {
        activity.setShowWhenLocked(showWhenLocked);
    }

    public static void setTurnScreenOn(NoticeActivity activity, boolean turnScreenOn) {
        activity.setTurnScreenOn(turnScreenOn);
    }
}
