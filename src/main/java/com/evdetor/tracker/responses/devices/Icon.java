package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

/**
 * A device's map icon: the image path relative to the server address, and its kind ("icon" icons
 * are never rotated).
 */
public class Icon {

    @SerializedName("path")
    private String path;

    @SerializedName("type")
    private String type;

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
