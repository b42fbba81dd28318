/*
 * Gson fills one element of the events data array, matching keys to fields by SerializedName;
 * there are only getters, so an instance keeps what was parsed.
 */
package com.evdetor.tracker.responses.events;

import com.google.gson.annotations.SerializedName;

/**
 * One event: which alert fired for which device, where and when.
 */
public class DataItem {

    @SerializedName("id")
    private int id;

    /**
     * Refers to the alert rule that fired; compare it with AlertsItem.getId to find that rule.
     */
    @SerializedName("alert_id")
    private int alertId;

    /**
     * The name of the alert that fired.
     */
    @SerializedName("name")
    private String name;

    /**
     * The alert type, e.g. "overspeed".
     */
    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    /**
     * Only the name identifies the device here; no device id is parsed.
     */
    @SerializedName("device_name")
    private String deviceName;

    /**
     * km/h.
     */
    @SerializedName("speed")
    private int speed;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("time")
    private String time;

    /**
     * Latitude and longitude stay 0.0 when the event carries no position keys.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * Null when the event has no additional object, so getAdditional can return null.
     */
    @SerializedName("additional")
    private Additional additional;

    public int getId() {
        return id;
    }

    public int getAlertId() {
        return alertId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Additional getAdditional() {
        return additional;
    }
}
