package com.evdetor.tracker.adapters.DevicesConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The device list as Pref stores it: one JSON object wrapping the list, so getDevicesConfigs can
 * parse back exactly what setDevicesConfig wrote.
 */
public class DevicesConfig {

    @SerializedName("devices")
    private List<DevicesItem> devices;

    public List<DevicesItem> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesItem> devices) {
        this.devices = devices;
    }
}
