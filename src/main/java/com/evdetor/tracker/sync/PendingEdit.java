package com.evdetor.tracker.sync;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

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

    /**
     * Equal field by field, so an edit read back from Pref matches the one a flush sent.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PendingEdit)) return false;
        PendingEdit other = (PendingEdit) o;
        return deviceId == other.deviceId && Objects.equals(name, other.name)
                && Objects.equals(simNumber, other.simNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, name, simNumber);
    }
}
