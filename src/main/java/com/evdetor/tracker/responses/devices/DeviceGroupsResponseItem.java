package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of the get_devices array: a device group with its title and devices.
 */
public class DeviceGroupsResponseItem {

    @SerializedName("title")
    private String title;

    @SerializedName("items")
    private List<ItemsItem> items;

    public String getTitle() {
        return title;
    }

    public List<ItemsItem> getItems() {
        return items;
    }
}
