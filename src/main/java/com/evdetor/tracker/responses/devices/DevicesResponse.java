package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The first group of the get_devices array; callers read only its devices.
 */
public class DevicesResponse {

    @SerializedName("items")
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}
