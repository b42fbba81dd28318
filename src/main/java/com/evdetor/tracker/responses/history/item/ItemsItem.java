/*
 * Gson fills one point of a history part from its lat and lng keys; a missing key leaves 0.0.
 */
package com.evdetor.tracker.responses.history.item;

import com.google.gson.annotations.SerializedName;

/**
 * One recorded point of a history part.
 */
public class ItemsItem {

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
