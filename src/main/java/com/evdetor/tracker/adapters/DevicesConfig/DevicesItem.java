package com.evdetor.tracker.adapters.DevicesConfig;

import com.google.gson.annotations.SerializedName;

/**
 * One device as kept on the phone. Id, name, SIM number, expiry, notes, model and IMEI come from
 * the server (SyncManager.merge copies them on every sync); the flags, the passwords and tempAdmin
 * are local only and survive a sync.
 */
public class DevicesItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("sim_number")
    private String simNumber;

    /**
     * "yyyy-MM-dd HH:mm:ss", or empty/null when the server has no expiry for the device.
     */
    @SerializedName("exp_date")
    private String exp_date;

    /**
     * The device's admin numbers, comma separated. Null until a sync has filled it.
     */
    @SerializedName("additional_notes")
    private String additionalNotes;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("imei")
    private String imei;

    @SerializedName("alert_state")
    private boolean alertState;

    @SerializedName("power_state")
    private boolean powerState;

    @SerializedName("spy_state")
    private boolean spyState;

    @SerializedName("switch_state")
    private boolean switchState;

    @SerializedName("battery_state")
    private boolean batteryState;

    @SerializedName("battery_low_state")
    private boolean batteryLowState;

    /**
     * The password the device accepts; every SMS command carries it.
     */
    @SerializedName("password")
    private String password;

    /**
     * A password sent to the device but not yet confirmed; it becomes the password on "password ok".
     */
    @SerializedName("new_password")
    private String newPassword;

    /**
     * The admin number being added or removed, kept until the device's reply arrives.
     */
    @SerializedName("temp_admin")
    private String tempAdmin;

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

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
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

    public boolean getAlertState() {
        return alertState;
    }

    public void setAlertState(boolean alertState) {
        this.alertState = alertState;
    }

    public boolean getPowerState() {
        return powerState;
    }

    public void setPowerState(boolean powerState) {
        this.powerState = powerState;
    }

    public boolean getSpyState() {
        return spyState;
    }

    public void setSpyState(boolean spyState) {
        this.spyState = spyState;
    }

    public boolean isSwitchState() {
        return switchState;
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
    }

    public boolean isBatteryState() {
        return batteryState;
    }

    public void setBatteryState(boolean batteryState) {
        this.batteryState = batteryState;
    }

    public boolean isBatteryLowState() {
        return batteryLowState;
    }

    public void setBatteryLowState(boolean batteryLowState) {
        this.batteryLowState = batteryLowState;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getTempAdmin() {
        return tempAdmin;
    }

    public void setTempAdmin(String tempAdmin) {
        this.tempAdmin = tempAdmin;
    }
}
