/*
 * Gson fills this from the alerts reply; callers reach the list through getItems().getAlerts().
 */
package com.evdetor.tracker.responses.alerts;

import com.google.gson.annotations.SerializedName;

/**
 * The get_alerts answer: {"items": {"alerts": [...]}}.
 */
public class AlertsResponse {

    @SerializedName("items")
    private Items items;

    public Items getItems() {
        return items;
    }
}
