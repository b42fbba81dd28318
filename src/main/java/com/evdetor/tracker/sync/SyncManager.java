/*
 * Keeps the stored device list in step with the server and pushes queued device edits to it.
 * syncDevices fetches devices unless a recent or running sync lets it answer from cache. The reply
 * is merged with saved entries so local flags survive, then stored with a new sync time.
 * flushPendingEdits sends queued edits one at a time, each request started from the previous one's
 * callback, then forces a sync. Two static flags let one fetch and one flush run at a time.
 */
package com.evdetor.tracker.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdetor.tracker.Pref;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SyncManager {

    private static final String TAG = "SyncManager";
    /**
     * Throttle window: a non-forced sync within 30 seconds of the last stored sync time is
     * answered from cache.
     */
    private static final long MIN_SYNC_INTERVAL_MS = 30_000L;

    /**
     * Shared by every caller: at most one getDevices request runs at a time.
     */
    private static final AtomicBoolean syncInFlight = new AtomicBoolean(false);
    private static final AtomicBoolean flushInFlight = new AtomicBoolean(false);

    private SyncManager() {
    }

    /**
     * onSuccess receives either freshly merged devices or the cached list, and callers cannot tell
     * which.
     */
    public interface SyncCallback {
        void onSuccess(List<DevicesItem> devices);
        void onError();
    }

    public static void syncDevices(final Context context, final SyncCallback callback) {
        syncDevices(context, callback, false);
    }

    public static void syncDevices(final Context context,
                                   final SyncCallback callback,
                                   boolean force) {
        Context appContext = context.getApplicationContext();
        final Pref pref = new Pref(appContext);
        if (BaseActivity.api == null || TextUtils.isEmpty(pref.getUserApiHash())) {
            Log.w(TAG, "syncDevices skipped: api or user hash not ready");
            if (callback != null) callback.onError();
            return;
        }

        if (!force) {
            long age = System.currentTimeMillis() - pref.getLastSyncTime();
            // The age >= 0 check means a stored time in the future does not throttle: age -5000
            // makes a real request, while age 12000 serves the cache.
            if (age >= 0 && age < MIN_SYNC_INTERVAL_MS) {
                Log.d(TAG, "syncDevices throttled (" + age + "ms since last), serving cache");
                if (callback != null) callback.onSuccess(pref.getDevicesConfigs());
                return;
            }
        }

        // A concurrent caller gets the cache at once rather than waiting for the running request.
        if (!syncInFlight.compareAndSet(false, true)) {
            Log.d(TAG, "syncDevices already in flight, serving cache");
            if (callback != null) callback.onSuccess(pref.getDevicesConfigs());
            return;
        }

        BaseActivity.api.getDevices(pref.getUserApiHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before any checks, so every outcome, including non-200 codes and parse
                // errors, lets the next sync start.
                syncInFlight.set(false);
                if (response.code() != 200 || response.body() == null) {
                    Log.e(TAG, "syncDevices http " + response.code());
                    if (callback != null) callback.onError();
                    return;
                }
                try {
                    String responseData = response.body().string();
                    JSONArray jsonArray = new JSONArray(responseData);
                    // Only the first element of the top-level array is used; an empty array makes
                    // getJSONObject throw, which ends in onError.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    DevicesResponse devicesResponse = new Gson().fromJson(jsonObject.toString(),
                            DevicesResponse.class);
                    // Also stores the list and a new sync time, starting a fresh 30-second
                    // throttle window.
                    List<DevicesItem> merged = saveFromServer(pref, devicesResponse.getItems());
                    Log.d(TAG, "syncDevices ok: " + merged.size() + " devices");
                    if (callback != null) callback.onSuccess(merged);
                } catch (Exception e) {
                    Log.e(TAG, "syncDevices parse error", e);
                    if (callback != null) callback.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                syncInFlight.set(false);
                Log.e(TAG, "syncDevices failure: " + t.getLocalizedMessage());
                if (callback != null) callback.onError();
            }
        });
    }

    // Merges incoming server items with the locally saved device configs so
    // local flags (alertState, powerState, password, etc.) are kept.
    public static List<DevicesItem> saveFromServer(Pref pref, List<ItemsItem> items) {
        List<DevicesItem> existing = pref.getDevicesConfigs();
        List<DevicesItem> merged = merge(existing, items);
        pref.setDevicesConfig(merged);
        pref.setLastSyncTime(System.currentTimeMillis());
        return merged;
    }

    /**
     * Builds the result in server order, reusing the saved DevicesItem with the same id so only
     * id, name and device data are overwritten. Example: saved ids 3 and 5 with server ids 5 and 8
     * give [5 with its old flags, 8 from defaultDevice], and 3 is dropped.
     */
    private static List<DevicesItem> merge(List<DevicesItem> existing, List<ItemsItem> items) {
        Map<Integer, DevicesItem> byId = new HashMap<>();
        if (existing != null) {
            for (DevicesItem d : existing) byId.put(d.getId(), d);
        }
        List<DevicesItem> merged = new ArrayList<>();
        if (items == null) return merged;
        for (ItemsItem serverItem : items) {
            DevicesItem saved = byId.get(serverItem.getId());
            if (saved == null) saved = defaultDevice();
            saved.setId(serverItem.getId());
            saved.setName(serverItem.getName());
            // Without device data, the saved SIM number, expiry, notes, model and IMEI are kept as
            // they were.
            if (serverItem.getDeviceData() != null) {
                saved.setSimNumber(serverItem.getDeviceData().getSimNumber());
                saved.setExp_date(serverItem.getDeviceData().getExpiration_date());
                saved.setAdditionalNotes(serverItem.getDeviceData().getAdditionalNotes());
                saved.setDeviceModel(serverItem.getDeviceData().getDeviceModel());
                saved.setImei(serverItem.getDeviceData().getImei());
            }
            merged.add(saved);
        }
        return merged;
    }

    /**
     * Starting values for the local-only fields of a device first seen from the server; merge
     * fills in the server fields afterwards.
     */
    private static DevicesItem defaultDevice() {
        DevicesItem d = new DevicesItem();
        d.setAlertState(true);
        d.setPowerState(true);
        d.setSpyState(false);
        d.setSwitchState(false);
        d.setBatteryLowState(true);
        d.setBatteryState(true);
        d.setPassword("123456");
        d.setNewPassword("");
        return d;
    }

    // Sends the queued edits one by one, then forces a device sync and runs
    // onComplete. Without pending edits it runs a normal sync instead.
    public static void flushPendingEdits(final Context context, final Runnable onComplete) {
        Context appContext = context.getApplicationContext();
        final Pref pref = new Pref(appContext);
        // Without the API client or user hash, the queue is left untouched and onComplete runs
        // right away.
        if (BaseActivity.api == null || TextUtils.isEmpty(pref.getUserApiHash())) {
            if (onComplete != null) onComplete.run();
            return;
        }
        List<PendingEdit> edits = pref.getPendingEdits();
        // Nothing is queued, so this is a normal, non-forced sync; shortly after a sync,
        // onComplete follows a cache answer.
        if (edits.isEmpty()) {
            syncDevices(context, wrap(onComplete));
            return;
        }
        // If a flush is already running, this caller completes immediately instead of waiting for
        // it.
        if (!flushInFlight.compareAndSet(false, true)) {
            if (onComplete != null) onComplete.run();
            return;
        }
        // Sends the snapshot read here; edits queued later wait for another flush.
        sendNext(context, pref, edits, 0, onComplete);
    }

    /**
     * Both outcomes just run onComplete, so flush callers learn nothing about the sync result.
     */
    private static SyncCallback wrap(final Runnable onComplete) {
        return new SyncCallback() {
            @Override
            public void onSuccess(List<DevicesItem> devices) {
                if (onComplete != null) onComplete.run();
            }

            @Override
            public void onError() {
                if (onComplete != null) onComplete.run();
            }
        };
    }

    /**
     * Sends edits[index], then calls itself from the Retrofit callback with index + 1, so requests
     * go strictly one after another.
     */
    private static void sendNext(final Context context,
                                 final Pref pref,
                                 final List<PendingEdit> edits,
                                 final int index,
                                 final Runnable onComplete) {
        // All sent: drop them from the queue (edits queued meanwhile stay) and force a sync so the
        // edits are read back despite the throttle.
        if (index >= edits.size()) {
            List<PendingEdit> queued = pref.getPendingEdits();
            queued.removeAll(edits);
            pref.setPendingEdits(queued);
            flushInFlight.set(false);
            syncDevices(context, wrap(onComplete), true);
            return;
        }
        final PendingEdit edit = edits.get(index);
        BaseActivity.api.editDevice(pref.getUserApiHash(),
                        edit.getDeviceId(),
                        1,
                        edit.getName(),
                        edit.getSimNumber())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any HTTP response, whatever its code, counts as sent; only onFailure
                        // stops the chain.
                        sendNext(context, pref, edits, index + 1, onComplete);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Keep the failed edit (and every one after it, and any queued
                        // meanwhile) in the queue so the next call retries them.
                        List<PendingEdit> remaining = pref.getPendingEdits();
                        // Example: edits [A, B, C] with B failing at index 1 removes only A
                        // (subList 0..1), so B and C stay queued.
                        remaining.removeAll(edits.subList(0, index));
                        pref.setPendingEdits(remaining);
                        flushInFlight.set(false);
                        if (onComplete != null) onComplete.run();
                    }
                });
    }
}
