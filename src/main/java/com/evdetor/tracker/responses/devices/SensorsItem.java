package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

/**
 * One sensor reading of a device, shown as "name : value".
 */
public class SensorsItem {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
