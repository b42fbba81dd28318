/*
 * Keeps the app's settings in one private SharedPreferences file named "config", with a typed
 * getter and setter for each key. Each getter returns a fixed default when its key is absent. Each
 * setter opens its own editor and calls apply(), so the next read sees the new value at once. The
 * device list and the queue of pending sync edits are stored as Gson JSON strings and rebuilt on
 * every read, so a caller must write a changed list back. clearPrefs wipes the file but carries
 * the language, server and first-time flag across.
 */
package com.evdetor.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdetor.tracker.adapters.DevicesConfig.DevicesConfig;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.sync.PendingEdit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Pref {
    private final SharedPreferences preferences;

    public static final String CONFIG_FILE = "config";
    /**
     * Stored data is keyed by these strings, not by the constant names (USES_BIOMETRIC is stored
     * as "finger"). Changing a string leaves the old value unreadable, and the getter falls back
     * to its default.
     */
    public static final String DEVICE_MOBILE = "deviceNumber";
    public static final String SERVER = "server_address";
    public static final String DEMO_MODE = "demoMode";
    public static final String SENS_LEVEL = "sens";
    public static final String ALERT_STATE = "alert";
    public static final String POWER_STATE = "power";
    public static final String GPRS_STATE = "gprs";
    public static final String SPY_STATE = "spy";
    public static final String LAST_EVENT_ID = "last_event_id";
    public static final String LANGUAGE = "lang";
    public static final String MAP_TYPE = "map_type";
    public static final String FCM_ID = "fcm_ID";
    public static final String EVENT_REFRESH_INTERVAL = "event_refresh_interval";
    public static final String MAP_REFRESH_INTERVAL = "map_refresh_interval";
    public static final String FIRST_TIME = "first_time";
    public static final String USES_BIOMETRIC = "finger";
    public static final String DEVICE_PASSWORD = "password";
    public static final String DEVICE_NEW_PASSWORD = "new_password";
    public static final String APP_VERSION_NAME = "version";
    public static final String CURRENT_DEVICE = "current_device";
    public static final String ACTIVE_BOOT = "boot_active";
    public static final String USER_API_HASH = "hash";
    public static final String DEVICES_CONFIG = "devicesJson";
    public static final String REMOVE_ADMIN_NUMBER = "remove_admin_number";
    public static final String VERSION_717_BEFORE_CACHE_RESET = "reset_cache_for_version_under717";
    // Sync preferences
    public static final String LAST_SYNC_TIME = "last_sync_time";
    public static final String PENDING_EDITS = "pending_edits";
    // Onboarding tracking
    public static final String SHOWN_AUTOSTART_INFO = "shown_autostart_info";
    public static final String SHOWN_PERMISSIONS = "shown_permissions_onboarding";
    public static final String SHOWN_MIUI_PERMS = "shown_miui_other_perms";

    /**
     * getSharedPreferences returns the same cached object for a given name within the process, so
     * Pref instances built from the same app share one underlying map and see each other's writes.
     */
    public Pref(Context context) {
        // MODE_PRIVATE: only this app can read the file.
        preferences = context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }

    //  GETTER > >
    public String getDeviceMobile() {
        // Only a leading "0" is replaced, e.g. "09121234567" becomes "+989121234567". An empty
        // stored value stays "". SMSListener maps incoming senders the other way.
        return preferences.getString(DEVICE_MOBILE, "").replaceFirst("^0", "+98");
    }

    public String getAppVersionName() {
        // Returns "" until setAppVersionName has stored a value.
        return preferences.getString(APP_VERSION_NAME, "");
    }

    public String getLanguage() {
        // Defaults to "fa" when no language has been chosen; clearPrefs writes the current value
        // back after a wipe.
        return preferences.getString(LANGUAGE, "fa");
    }

    public String getMapType() {
        // An unset key gives "maplibre". A stored "osm" in any letter case, e.g. "OSM", is also
        // read back as "maplibre", and any other stored string is returned unchanged.
        String mapType = preferences.getString(MAP_TYPE, "maplibre");
        if (mapType.equalsIgnoreCase("osm")) {
            return "maplibre";
        }
        return mapType;
    }

    public Boolean isCacheResetForUnder717Version() {
        // Returns a boxed Boolean, false when the key was never written.
        return preferences.getBoolean(VERSION_717_BEFORE_CACHE_RESET, false);
    }

    public String getPassword() {
        // Falls back to "123456" when no password has been saved; getNewPassword uses the same
        // fallback, so the two are equal until either is set.
        return preferences.getString(DEVICE_PASSWORD, "123456");
    }

    public String getNewPassword() {
        return preferences.getString(DEVICE_NEW_PASSWORD, "123456");
    }

    public boolean getPowerState() {
        return preferences.getBoolean(POWER_STATE, false);
    }

    public boolean getGPRSState() {
        return preferences.getBoolean(GPRS_STATE, false);
    }

    public boolean isDemoMode() {
        return preferences.getBoolean(DEMO_MODE, false);
    }

    public boolean getSpyState() {
        return preferences.getBoolean(SPY_STATE, false);
    }

    public boolean getAlertState() {
        // Alert, first-time and boot flags default to true when unset; the other boolean flags
        // here default to false.
        return preferences.getBoolean(ALERT_STATE, true);
    }

    public boolean isFirstTime() {
        return preferences.getBoolean(FIRST_TIME, true);
    }

    public String getUserApiHash() {
        return preferences.getString(USER_API_HASH, "");
    }

    public String getRemoveAdminNumber() {
        return preferences.getString(REMOVE_ADMIN_NUMBER, "");
    }

    public List<DevicesItem> getDevicesConfigs() {
        // An unset key, or one saved as "", gives a new empty list without calling Gson. The
        // string is read once for this check and again to parse it.
        if (preferences.getString(DEVICES_CONFIG, "").isEmpty()) {
            return new ArrayList<>();
        }
        // The JSON holds a DevicesConfig wrapper as written by setDevicesConfig. The list comes
        // from a fresh parse on every call, so edits to it are lost unless it is passed back to
        // setDevicesConfig. Malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(preferences.getString(DEVICES_CONFIG, ""), DevicesConfig.class).getDevices();
    }

    public boolean getUsesBiometric() {
        return preferences.getBoolean(USES_BIOMETRIC, false);
    }

    public int getCurrentDevice() {
        // 0 when unset; setCurrentDevice stores whatever int it is given, with no check against
        // the device list.
        return preferences.getInt(CURRENT_DEVICE, 0);
    }

    public boolean getIsBootActive() {
        return preferences.getBoolean(ACTIVE_BOOT, true);
    }

    public int getSensLevel() {
        return preferences.getInt(SENS_LEVEL, 0);
    }

    public int getLastEventID() {
        return preferences.getInt(LAST_EVENT_ID, 0);
    }

    public String getApiServer() {
        // Appends "api/" to getServer() with no separator added, so the stored server must end in
        // "/". For example, "abc/" gives "abc/api/", while "abc" would give "abcapi/".
        return getServer() + "api/";
    }

    public int getMapDelay() {
        // 12000 when unset; getEventDelay below uses 15000. The matching setters store any int
        // without a range check.
        return preferences.getInt(MAP_REFRESH_INTERVAL, 12000);
    }

    public int getEventDelay() {
        return preferences.getInt(EVENT_REFRESH_INTERVAL, 15000);
    }

    public String getServer() {
        // With no saved server the default is Params.BASE_SERVER_1; clearPrefs keeps whatever
        // server is stored.
        return preferences.getString(SERVER, Params.BASE_SERVER_1);
    }

    public String getFCMId() {
        return preferences.getString(FCM_ID, "");
    }

    //  SETTER > >
    public void setRemoveAdminNumber(String adminNumber) {
        // Every setter follows this pattern. apply() updates the in-memory map before returning
        // and writes to disk in the background, so a getter called right after sees the new value.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(REMOVE_ADMIN_NUMBER, adminNumber);
        edit.apply();
    }

    public void setMapRefreshInterval(int delay) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(MAP_REFRESH_INTERVAL, delay);
        edit.apply();
    }

    public void setCurrentDevice(int index) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(CURRENT_DEVICE, index);
        edit.apply();
    }

    public void setFcmId(String id) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(FCM_ID, id);
        edit.apply();
    }

    public void setEventRefreshInterval(int delay) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(EVENT_REFRESH_INTERVAL, delay);
        edit.apply();
    }

    public void setServer(String server) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(SERVER, server);
        edit.apply();
    }

    public void setAppVersionName() {
        SharedPreferences.Editor edit = preferences.edit();
        // Always stores this build's BuildConfig.VERSION_NAME ("7.5.2").
        edit.putString(APP_VERSION_NAME, BuildConfig.VERSION_NAME);
        edit.apply();
    }

    public void setSensLevel(int sens_level) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(SENS_LEVEL, sens_level);
        edit.apply();
    }

    public void setLastEventID(int id) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(LAST_EVENT_ID, id);
        edit.apply();
    }

    public void setDevicesConfig(List<DevicesItem> devicesConfig) {
        // Wraps the list in a DevicesConfig so the saved JSON has the shape getDevicesConfigs
        // parses. The whole list replaces the previous one.
        DevicesConfig configs = new DevicesConfig();
        configs.setDevices(devicesConfig);
        SharedPreferences.Editor edit = preferences.edit();
        String devicesConfigJson = new Gson().toJson(configs);
        edit.putString(DEVICES_CONFIG, devicesConfigJson);
        edit.apply();
        // Prints the full saved JSON to standard error on every save.
        System.err.println("saved " + devicesConfigJson);
    }

    public void setUserApiHash(String hash) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(USER_API_HASH, hash);
        edit.apply();
    }

    public void setLanguage(String language) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(LANGUAGE, language);
        edit.apply();
    }

    public void setMapType(String mapType) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(MAP_TYPE, mapType);
        edit.apply();
    }

    public void setCacheResetVersionBefore717(boolean reset) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(VERSION_717_BEFORE_CACHE_RESET, reset);
        edit.apply();
    }

    public void setDeviceMobile(String deviceMobileNumber) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(DEVICE_MOBILE, deviceMobileNumber);
        edit.apply();
    }

    public void setPassword(String password) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(DEVICE_PASSWORD, password);
        edit.apply();
    }

    public void setNewPassword(String password) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(DEVICE_NEW_PASSWORD, password);
        edit.apply();
    }

    public void setPowerState(boolean state) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(POWER_STATE, state);
        edit.apply();
    }

    public void setFirstTime(boolean state) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(FIRST_TIME, state);
        edit.apply();
    }

    public void setSpyState(boolean state) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(SPY_STATE, state);
        edit.apply();
    }

    public void setAlertState(boolean state) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(ALERT_STATE, state);
        edit.apply();
    }

    public void setDemoMode(boolean state) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(DEMO_MODE, state);
        edit.apply();
    }

    public void setGPRSState(boolean state) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(GPRS_STATE, state);
        edit.apply();
    }

    public void setUsesBiometric(boolean useBiometric) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(USES_BIOMETRIC, useBiometric);
        edit.apply();
    }

    public void setBootCheck(boolean activeBoot) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(ACTIVE_BOOT, activeBoot);
        edit.apply();
    }

    public void clearPrefs() {
        // The three kept values are read before the wipe, because afterwards their keys are gone.
        // isFirstTime returns true when unset, so after a wipe the flag is written explicitly in
        // either case.
        String language = getLanguage();
        String server = getServer();
        boolean firstTime = isFirstTime();

        SharedPreferences.Editor edit = preferences.edit();
        // clear() removes every other key, including passwords, device list, API hash, pending
        // edits, sync time and onboarding flags. The setters below run after this apply(), so
        // their values land on the emptied map.
        edit.clear();
        edit.apply();

        setLanguage(language);
        setServer(server);
        setFirstTime(firstTime);
    }

    // -------------------------------------------------------------
    // Sync preferences
    // -------------------------------------------------------------

    public long getLastSyncTime() {
        // 0L means no sync time has been recorded.
        return preferences.getLong(LAST_SYNC_TIME, 0L);
    }

    public void setLastSyncTime(long time) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(LAST_SYNC_TIME, time);
        edit.apply();
    }

    public List<PendingEdit> getPendingEdits() {
        // An unset or cleared key gives a new empty list.
        String json = preferences.getString(PENDING_EDITS, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // TypeToken keeps the generic element type, which would otherwise be lost to erasure, so
        // Gson builds PendingEdit objects rather than generic maps.
        Type listType = new TypeToken<List<PendingEdit>>() {
        }.getType();
        List<PendingEdit> result = new Gson().fromJson(json, listType);
        // Gson returns null for the JSON text "null", which is what setPendingEdits(null) stores;
        // this check makes callers always get a list.
        return result != null ? result : new ArrayList<>();
    }

    public void setPendingEdits(List<PendingEdit> edits) {
        SharedPreferences.Editor edit = preferences.edit();
        // Serializes the whole list and overwrites any previous queue.
        edit.putString(PENDING_EDITS, new Gson().toJson(edits));
        edit.apply();
    }

    public void addPendingEdit(PendingEdit edit) {
        // Read-modify-write on the stored queue: load it, drop older entries for this device,
        // append, and save it back.
        List<PendingEdit> edits = getPendingEdits();
        // Replace existing edit for the same device (keep only latest)
        for (int i = edits.size() - 1; i >= 0; i--) {
            // Walking backwards lets remove(i) run without skipping the element that shifts into
            // slot i. Every entry with the same device id is removed, e.g. [A(1), B(2)] plus C(1)
            // becomes [B(2), C(1)].
            if (edits.get(i).getDeviceId() == edit.getDeviceId()) {
                edits.remove(i);
            }
        }
        // The new edit always goes to the end, so the queue holds one edit per device, in the
        // order of each device's latest change.
        edits.add(edit);
        setPendingEdits(edits);
    }

    public void clearPendingEdits() {
        SharedPreferences.Editor edit = preferences.edit();
        // Removing the key makes getPendingEdits return an empty list.
        edit.remove(PENDING_EDITS);
        edit.apply();
    }

    public boolean getIsShownAutostartInfo() {
        // These onboarding flags default to false when unset, and clearPrefs resets them.
        return preferences.getBoolean(SHOWN_AUTOSTART_INFO, false);
    }

    public void setIsShownAutostartInfo(boolean shown) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(SHOWN_AUTOSTART_INFO, shown);
        edit.apply();
    }

    public boolean getIsShownPermissions() {
        return preferences.getBoolean(SHOWN_PERMISSIONS, false);
    }

    public void setIsShownPermissions(boolean shown) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(SHOWN_PERMISSIONS, shown);
        edit.apply();
    }

    public boolean getIsShownMiuiPerms() {
        return preferences.getBoolean(SHOWN_MIUI_PERMS, false);
    }

    public void setIsShownMiuiPerms(boolean shown) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(SHOWN_MIUI_PERMS, shown);
        edit.apply();
    }
}
