package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One device of a get_devices group, with its last position. DevicesActivity also builds these
 * from the cached configs, hence the setters.
 */
public class ItemsItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("device_data")
    private DeviceData deviceData;

    /**
     * km/h.
     */
    @SerializedName("speed")
    private int speed;

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    /**
     * Heading in degrees; negative when the device reported none.
     */
    @SerializedName("course")
    private int course;

    /**
     * Seconds since the epoch of the last position.
     */
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Connection state, e.g. "online" or "offline".
     */
    @SerializedName("online")
    private String online;

    /**
     * How long the device has been standing, as display text.
     */
    @SerializedName("stop_duration")
    private String stopDuration;

    @SerializedName("protocol")
    private String protocol;

    @SerializedName("icon")
    private Icon icon;

    /**
     * The latest positions, oldest first.
     */
    @SerializedName("tail")
    private List<TailItem> tail;

    @SerializedName("sensors")
    private List<SensorsItem> sensorsItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public int getSpeed() {
        return speed;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getCourse() {
        return course;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getOnline() {
        return online;
    }

    public String getStopDuration() {
        return stopDuration;
    }

    public String getProtocol() {
        return protocol;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<TailItem> getTail() {
        return tail;
    }

    public List<SensorsItem> getSensorsItems() {
        return sensorsItems;
    }
}
