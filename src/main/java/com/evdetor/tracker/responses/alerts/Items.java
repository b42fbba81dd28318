/*
 * Holds the alerts array found under "items" in the get_alerts reply, as Gson fills it.
 */
package com.evdetor.tracker.responses.alerts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Items {

    @SerializedName("alerts")
    private List<AlertsItem> alerts;

    public List<AlertsItem> getAlerts() {
        return alerts;
    }
}
