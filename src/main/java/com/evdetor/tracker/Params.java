/*
 * Static settings shared across the app: two server base URLs, demo account values, the history
 * stop threshold, the log tag and fragment tags.
 */
package com.evdetor.tracker;

/**
 * Fields are public static and not final, so any code can reassign them at runtime.
 */
public class Params {
    public static String BASE_SERVER_1 = "https://tracker.example/";
    public static String BASE_SERVER_2 = "https://203.0.113.10/";
    public static String DEMO_USERNAME = "demo@tracker.example";
    public static String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";
    public static String DEMO_MOBILE = "00000000000";
    /**
     * Measured in seconds: 180 is three minutes.
     */
    public static int HISTORY_STOPS_SECONDS = 180;
    /**
     * Log tag used by MyService's Log calls.
     */
    public static String TAG = "Alpha Logger --> ";
    public static String TAG_LOCATION_FRAGMENT = "locationFragment";
    public static String TAG_HISTORY_FRAGMENT = "historyFragment";
    public static String TAG_REMOTE_FRAGMENT = "remoteFragment";
    public static String TAG_SETTINGS_FRAGMENT = "settingsFragment";
    public static String TAG_ABOUT_FRAGMENT = "aboutFragment";
}
