/*
 * Gson fills this from a device's device_data object, matching JSON keys to fields by their
 * SerializedName; the setters also let app code build or edit a record, as ItemsItem.setDeviceData
 * accepts one.
 */
package com.evdetor.tracker.responses.devices;

import com.google.gson.annotations.SerializedName;

/**
 * The server-side record of a device: SIM number, expiry, notes (the admin numbers), model and
 * IMEI.
 */
public class DeviceData {

    @SerializedName("id")
    private int id;

    /**
     * Kept as text, so a leading zero of the number survives.
     */
    @SerializedName("sim_number")
    private String simNumber;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("expiration_date")
    private String expiration_date;

    @SerializedName("additional_notes")
    private String additionalNotes;

    @SerializedName("device_model")
    private String deviceModel;

    /**
     * A String field also takes a bare JSON number, because Gson reads numbers into strings.
     */
    @SerializedName("imei")
    private String imei;

    public void setId(int id) {
        this.id = id;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    /**
     * Returns the server text as is; this class never parses it, and it is null when the key is
     * absent.
     */
    public String getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
