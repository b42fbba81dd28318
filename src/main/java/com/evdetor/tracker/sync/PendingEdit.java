package com.evdetor.tracker.sync;

import com.google.gson.annotations.SerializedName;

/**
 * A device edit made while offline, queued in Pref until SyncManager.flushPendingEdits sends it.
 * Pref keeps at most one per device.
 */
public class PendingEdit {

    @SerializedName("device_id")
    private int deviceId;

    @SerializedName("name")
    private String name;

    @SerializedName("sim_number")
    private String simNumber;

    public PendingEdit(int deviceId, String name, String simNumber) {
        this.deviceId = deviceId;
        this.name = name;
        this.simNumber = simNumber;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getSimNumber() {
        return simNumber;
    }
}
