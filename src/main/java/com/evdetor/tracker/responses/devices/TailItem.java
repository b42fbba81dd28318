/*
 * Gson fills one tail point from its lat and lng keys; an absent key leaves that coordinate at
 * 0.0.
 */
package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

/**
 * One recent position of a device.
 */
public class TailItem {

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
