/*
 * Declares the Retrofit endpoints of the tracking server: alerts, devices, events, history, device
 * commands and edits, login and password change. Every method except login sends the session hash
 * as the user_api_hash query parameter. Each method returns a Retrofit Call, which sends nothing
 * until the caller runs execute or enqueue. Alerts, events and login are parsed into response
 * classes, and every other endpoint hands back the raw body for the caller to read.
 */
package com.evdetor.tracker;

import com.evdetor.tracker.responses.alerts.AlertsResponse;
import com.evdetor.tracker.responses.authentication.Authentication;
import com.evdetor.tracker.responses.events.EventsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {

    /**
     * Deletion goes through a GET, with the alert id in the query string rather than in a body.
     */
    @GET("destroy_alert")
    Call<ResponseBody> removeAlert(
            @Query("user_api_hash") String userApiHash,
            @Query("alert_id") int alert_id);

    @GET("get_alerts")
    Call<AlertsResponse> getAlerts(@Query("user_api_hash") String userApiHash);

    /**
     * FormUrlEncoded is required for any Field parameter, so the hash travels in the URL while the
     * other values go in the form body. Retrofit repeats the devices[] field once per array
     * element, so {3, 7} is sent as devices[]=3&devices[]=7.
     */
    @FormUrlEncoded
    @POST("add_alert")
    Call<ResponseBody> addAlert(
            @Query("user_api_hash") String userApiHash,
            @Field("name") String name,
            @Field("type") String type,
            @Field("overspeed") int speed,
            @Field("devices[]") Integer[] deviceIds);

    /**
     * This is the same add_alert endpoint as addAlert, but the threshold is sent as idle_duration
     * instead of overspeed.
     */
    @FormUrlEncoded
    @POST("add_alert")
    Call<ResponseBody> addAlertIdleDuration(
            @Query("user_api_hash") String userApiHash,
            @Field("name") String name,
            @Field("type") String type,
            @Field("idle_duration") int idleTime,
            @Field("devices[]") Integer[] deviceIds);

    /**
     * This variant sends its threshold as stop_duration.
     */
    @FormUrlEncoded
    @POST("add_alert")
    Call<ResponseBody> addAlertStopDuration(
            @Query("user_api_hash") String userApiHash,
            @Field("name") String name,
            @Field("type") String type,
            @Field("stop_duration") int stopDuration,
            @Field("devices[]") Integer[] deviceIds);

    /**
     * This variant sends no threshold field, only the name, the type and the devices.
     */
    @FormUrlEncoded
    @POST("add_alert")
    Call<ResponseBody> addAlertStartMove(
            @Query("user_api_hash") String userApiHash,
            @Field("name") String name,
            @Field("type") String type,
            @Field("devices[]") Integer[] deviceIds);

    /**
     * Unlike destroy_alert, the alert id here is a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("edit_alert")
    Call<ResponseBody> editAlert(
            @Query("user_api_hash") String userApiHash,
            @Field("alert_id") int alertId,
            @Field("name") String name,
            @Field("type") String type,
            @Field("overspeed") int speed,
            @Field("devices[]") Integer[] deviceIds);


    /**
     * The device list comes back unparsed, so the caller owns decoding it.
     */
    @GET("get_devices")
    Call<ResponseBody> getDevices(
            @Query("user_api_hash") String userApiHash);

    @GET("get_events")
    Call<EventsResponse> getEvents(@Query("user_api_hash") String userApiHash);

    /**
     * The get_events overloads compile because their parameter lists differ, and each one sends
     * only its own filters. This one sends a device and a date range together.
     */
    @GET("get_events")
    Call<EventsResponse> getEvents(@Query("user_api_hash") String userApiHash,
                                   @Query("device_id") int id,
                                   @Query("date_from") String dateFrom,
                                   @Query("date_to") String dateTo);

    /**
     * This overload takes a device filter (hash, int) and differs from the type filter below only
     * by parameter type.
     */
    @GET("get_events")
    Call<EventsResponse> getEvents(@Query("user_api_hash") String userApiHash,
                                   @Query("device_id") int id);

    @GET("get_events")
    Call<EventsResponse> getEvents(@Query("user_api_hash") String userApiHash,
                                   @Query("type") String type);


    /**
     * This overload takes a date range across all devices, with two String parameters after the
     * hash.
     */
    @GET("get_events")
    Call<EventsResponse> getEvents(@Query("user_api_hash") String userApiHash,
                                   @Query("date_from") String dateFrom,
                                   @Query("date_to") String dateTo);

    /**
     * Date and time are sent as four separate parameters, and stops is passed through as an int.
     */
    @GET("get_history")
    Call<ResponseBody> getHistory(
            @Query("user_api_hash") String userApiHash,
            @Query("device_id") int deviceId,
            @Query("from_date") String from_date,
            @Query("from_time") String from_time,
            @Query("to_date") String to_date,
            @Query("to_time") String to_time,
            @Query("stops") int stops);

    /**
     * The device id, message and type go in the form body, and only the hash stays in the query.
     */
    @FormUrlEncoded
    @POST("send_gprs_command")
    Call<ResponseBody> sendCommand(
            @Query("user_api_hash") String userApiHash,
            @Field("device_id") int deviceId,
            @Field("message") String message,
            @Field("type") String type);

    /**
     * editDeviceNote and editDevice share the edit_device endpoint, with device_id in the query
     * string. They differ only in whether the third body field is additional_notes or sim_number,
     * and both always send fuel_measurement_id.
     */
    @FormUrlEncoded
    @POST("edit_device")
    Call<ResponseBody> editDeviceNote(
            @Query("user_api_hash") String userApiHash,
            @Query("device_id") int deviceId,
            @Field("fuel_measurement_id") int fuel_measurement_id,
            @Field("name") String name,
            @Field("additional_notes") String additional_notes);

    @FormUrlEncoded
    @POST("edit_device")
    Call<ResponseBody> editDevice(
            @Query("user_api_hash") String userApiHash,
            @Query("device_id") int deviceId,
            @Field("fuel_measurement_id") int fuel_measurement_id,
            @Field("name") String name,
            @Field("sim_number") String sim_number);

    /**
     * Login is the only endpoint that takes no user_api_hash, and the credentials travel as form
     * fields.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Authentication> login(
            @Field("email") String email,
            @Field("password") String password);

    /**
     * The new password and its confirmation are sent as they are given, and nothing here compares
     * them.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<ResponseBody> changePassword(
            @Query("user_api_hash") String userApiHash,
            @Field("password") String password,
            @Field("password_confirmation") String confirmPassword);

}
