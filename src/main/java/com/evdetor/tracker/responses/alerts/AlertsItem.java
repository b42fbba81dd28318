package com.evdetor.tracker.responses.alerts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One alert rule and the ids of the devices it watches.
 */
public class AlertsItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * "overspeed", "stop_duration", "idle_duration", "move_start" or another server type.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("devices")
    private List<Integer> devices;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<Integer> getDevices() {
        return devices;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
