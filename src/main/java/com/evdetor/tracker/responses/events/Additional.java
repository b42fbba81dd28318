package com.evdetor.tracker.responses.events;

import com.google.gson.annotations.SerializedName;

/**
 * Type-specific values of an event; for an overspeed event, the alert's speed limit.
 */
public class Additional {

    /**
     * km/h.
     */
    @SerializedName("overspeed_speed")
    private int overspeedSpeed;

    public int getOverspeedSpeed() {
        return overspeedSpeed;
    }
}
