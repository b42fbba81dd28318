package com.evdetor.tracker.responses.events;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The matching events, newest first, and how many there are.
 */
public class Items {

    @SerializedName("total")
    private int total;

    @SerializedName("data")
    private List<DataItem> data;

    public int getTotal() {
        return total;
    }

    public List<DataItem> getData() {
        return data;
    }
}
