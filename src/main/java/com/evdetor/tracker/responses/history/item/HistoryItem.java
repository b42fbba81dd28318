package com.evdetor.tracker.responses.history.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a get_history answer: a drive (status 1) or a stop (status 2), with its points.
 */
public class HistoryItem {

    @SerializedName("status")
    private int status;

    /**
     * Kilometres.
     */
    @SerializedName("distance")
    private double distance;

    /**
     * The duration as display text.
     */
    @SerializedName("time")
    private String time;

    @SerializedName("time_seconds")
    private int timeSeconds;

    /**
     * km/h.
     */
    @SerializedName("average_speed")
    private int averageSpeed;

    /**
     * km/h.
     */
    @SerializedName("top_speed")
    private int topSpeed;

    /**
     * Start, "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("show")
    private String show;

    /**
     * End, "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("left")
    private String left;

    @SerializedName("items")
    private List<ItemsItem> items;

    public int getStatus() {
        return status;
    }

    public double getDistance() {
        return distance;
    }

    public String getTime() {
        return time;
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getTopSpeed() {
        return topSpeed;
    }

    public String getShow() {
        return show;
    }

    public String getLeft() {
        return left;
    }

    public List<ItemsItem> getItems() {
        return items;
    }
}
