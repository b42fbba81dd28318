/*
 * Runs as a started, sticky foreground service with two jobs: reacting to SMS from the SIM numbers
 * of configured tracker devices, and polling the server for tracker events. onCreate publishes the
 * static instance and builds the Pref store and Retrofit API; onStartCommand creates the quiet
 * service channel, goes foreground with the ongoing notification and installs a static SMS
 * callback that opens NoticeActivity or updates a device's stored power state. startEventPolling,
 * not called within this class, runs getEvents on a Timer, and each new event is posted as a
 * sounding alert that opens EventMapActivity. Pref holds the shared state: device configs, API
 * hash and last event id.
 */
package com.evdetor.tracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evdetor.tracker.activities.EventMapActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.activities.NoticeActivity;
import com.evdetor.tracker.activities.SplashActivity;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.responses.events.DataItem;
import com.evdetor.tracker.responses.events.EventsResponse;
import com.evdetor.tracker.responses.events.Items;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyService extends Service {

    /**
     * Id of the foreground notification; alert notifications take ids from
     * createNotificationRequestCode, which start at 3 and only rise.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * Callback taking the sender number and message text; setReceiver stores it.
     */
    public interface smsReceiver {
        void onReceive(String number, String message);
    }

    private Retrofit retrofit;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no service
     * object is alive.
     */
    private static MyService instance; // Reference to the running instance
    private API api;
    private Pref pref;
    private Timer eventTimer;
    /**
     * Replaced by a fresh list from Pref on every incoming SMS, so device edits made elsewhere are
     * seen without restarting the service.
     */
    List<DevicesItem> devices = new ArrayList<>();
    public SMSListener smsListener;
    public SMSInterface smsInterface;
    private smsReceiver receiver;
    /**
     * Channel of the persistent foreground notification; alert notifications use nextAlertChannelId
     * instead.
     */
    String SERVICE_CHANNEL_ID = "101010";
    /**
     * Source of alert channel ids; getNotificationChannelID hands out its current value and then
     * increments it.
     */
    int nextAlertChannelId = 101011;
    int notificationRequestCode = 2;
    /**
     * Changed only through setIsRunning; nothing in this class sets it, so it reflects whatever
     * callers last stored.
     */
    public static boolean isRunning = false;
    public static boolean isRunning() {
        return isRunning;
    }

    public static void setIsRunning(boolean running) {
        isRunning = running;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Published first, before Pref and Retrofit exist, so a caller reaching getInstance during
        // onCreate could see unset fields.
        instance = this;

        pref = new Pref(getBaseContext());
        // The base URL is read once here, so a changed server preference applies only after the
        // service is recreated; Retrofit rejects a base URL whose path does not end in '/'. The
        // lenient Gson parser tolerates loosely formed JSON.
        retrofit = new Retrofit.Builder().baseUrl(pref.getApiServer()).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
        api = retrofit.create(API.class);
        smsListener = new SMSListener();
    }


    public static MyService getInstance() {
        return instance;
    }

    /**
     * Calling this again while a timer exists does nothing. The first tick fires after 2000 ms and
     * then every pref.getEventDelay() milliseconds on the Timer's own thread; Timer throws
     * IllegalArgumentException if that period is zero or negative.
     */
    public void startEventPolling() {
        if (eventTimer != null) return; // already running

        eventTimer = new Timer();
        eventTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The timer keeps ticking while no API hash is stored; ticks just skip the request
                // until one is saved.
                if (!pref.getUserApiHash().isEmpty()) {
                    getEvents();
                }
            }
        }, 2000, pref.getEventDelay());

        Log.d(Params.TAG, "Event polling started");
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled to let startEventPolling
     * create a new one.
     */
    public void stopEventPolling() {
        if (eventTimer != null) {
            eventTimer.cancel();
            eventTimer = null;
            Log.d(Params.TAG, "Event polling stopped");
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling before dropping the instance so no tick runs against a service that has
        // gone.
        stopEventPolling();
        instance = null;
        super.onDestroy();
    }

    
    /**
     * Runs on every start request. The channel must exist before startForeground on Android 8 and
     * later, and creating an existing channel id again does not duplicate it; setupSmsListener
     * replaces the static callback each time.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Create a notification channel for Android Oreo and above
        createNotificationChannel();

        // Show the persistent notification as a foreground service
        startForeground(NOTIFICATION_ID, createPersistentNotification());

        // Setup SMS listener
        setupSmsListener();
        return START_STICKY; // Ensures the service restarts if it is killed
    }

    private Notification createPersistentNotification() {
        Intent notificationIntent;
        // Create an intent with the appropriate activity
        notificationIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // refresh its extras.
        PendingIntent pendingIntent;
        // Intent to open the activity - this will open the app when notification is tapped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Build the notification
        return new NotificationCompat.Builder(this, SERVICE_CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_running))
                .setSmallIcon(R.drawable.alpha)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW) // Low priority so it doesn't make sound
                .setOngoing(true) // Makes it persistent (can't be swiped away)
                .setAutoCancel(false) // Ensures it won't disappear when tapped
                .build();
    }
    /**
     * Flow per SMS: the lowercased text first goes to App.smsForConfig regardless of sender, then
     * each device whose SIM number equals the sender exactly (plain string equality, so
     * differently formatted numbers do not match) is checked. Unrecognised text ends the whole
     * callback; ordinary replies always open NoticeActivity; alarm and battery text opens it only
     * when the device's alert state is on.
     */
    private void setupSmsListener() {
        // Register the static SMS listener
        SMSListener.setStaticSmsInterface((number, message) -> {
            // If there's an activity that should be notified about all SMS regardless of device
            if (App.smsForConfig != null) {
                App.smsForConfig.getSms(message.toLowerCase(Locale.ROOT), number);
            }

            // Check if the SMS is from any of our configured devices
            devices = pref.getDevicesConfigs();
            for (DevicesItem device : devices) {
                if (number.equals(device.getSimNumber())) {
                    Log.e("onReceive", number + "," + message);

                    // Check if this is a recognized message type that we care about
                    if (!isRecognizableMessage(message.toLowerCase(Locale.ROOT))) {
                        Log.e("onReceive", "Unrecognizable message ignored: " + message);
                        // This return leaves the whole callback, not just the loop, so later
                        // devices sharing the same SIM number are not checked.
                        return;
                    }

                    // Messages that are neither alarms nor battery reports are always shown
                    if (!message.toLowerCase(Locale.ROOT).contains("alarm") && !message.toLowerCase(Locale.ROOT).contains("battery")) {
                        Intent noticeIntent = new Intent(getBaseContext(), NoticeActivity.class);
                        noticeIntent.putExtra("message", message);
                        noticeIntent.putExtra("number", number);
                        // NEW_TASK is required to start an activity from a Service context;
                        // CLEAR_TOP brings an existing NoticeActivity forward with this intent
                        // instead of stacking another above it.
                        noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(noticeIntent);
                        continue;
                    }

                    // Alarm and battery messages are shown only when alerts are enabled for the device
                    if (device.getAlertState()) {
                        Intent noticeIntent = new Intent(getBaseContext(), NoticeActivity.class);
                        noticeIntent.putExtra("message", message);
                        noticeIntent.putExtra("number", number);
                        noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(noticeIntent);
                        continue;
                    }

                    // Matched against the raw message, so case matters here, unlike the lowercased
                    // checks above.
                    if (message.contains("stop engine succeed")) {
                        // Engine stopped successfully
                        setDevicePowerState(number, false);
                        continue;
                    }

                    if (message.contains("resume engine succeed")) {
                        // Engine resumed successfully
                        setDevicePowerState(number, true);
                    }
                }
            }
        });
    }
    /**
     * Expects lowercased text and matches substrings, so "noadmin ok" also satisfies the "admin
     * ok" test. The bracketed clause accepts any text with "power" but not "extpower", or text
     * holding "bat", "gprs" and "gps" together; for example "bat:80% gprs:ok gps:ok" is accepted
     * through that clause alone.
     */
    private boolean isRecognizableMessage(String message) {
        return message.contains("tracker is activated") ||
                message.contains("set up fail! pls close the door") ||
                message.contains("set up fail! pls turn off acc") ||
                message.contains("acc on!") ||
                message.contains("acc off!") ||
                message.contains("tracker is deactivated") ||
                message.contains("stop engine succeed") ||
                message.contains("it will be executed after speed less than 20km/h") ||
                message.contains("resume engine succeed") ||
                message.contains("noadmin ok") ||
                message.contains("that authorized phone number is not setup in the tracker") ||
                message.contains("admin ok") ||
                message.contains("this number has been authorized") ||
                message.contains("sensitivity ok") ||
                message.contains("noacc ok") ||
                message.contains("acc ok") ||
                message.contains("extpower off ok") ||
                message.contains("extpower on ok") ||
                message.contains("lowbattery on ok") ||
                message.contains("lowbattery off ok") ||
                message.contains("help me ok") ||
                message.contains("help ok") ||
                message.contains("password ok") ||
                message.contains("pwd fail") ||
                message.contains("monitor ok") ||
                message.contains("tracker ok") ||
                (!message.contains("extpower") && (message.contains("power") ||
                        (message.contains("bat") && message.contains("gprs") && message.contains("gps"))))
                || message.contains("sensor alarm") ||
                message.contains("door alarm") ||
                message.contains("acc alarm") ||
                message.contains("power alarm") ||
                message.contains("low battery") ||
                message.contains("help me!");
    }
    /**
     * Channels exist only from Android 8 on, hence the gate. Once a channel id is created, its
     * importance, sound and vibration stay fixed for that id even if this runs again; only name
     * and description can still change.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = ApiModelHelper.createChannel(
                SERVICE_CHANNEL_ID, 
                getString(R.string.app_name) + " Service", 
                NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription(getString(R.string.service_running));
            channel.setShowBadge(false); // Don't show notification dot
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null); // No sound

            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }
    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void setSmsInterface(SMSInterface smsInterface) {
        this.smsInterface = smsInterface;
    }

    /**
     * Returns the first device whose SIM number equals simMobile exactly, or null when none does.
     */
    public DevicesItem getDeviceByMobile (String simMobile) {
        for (DevicesItem devicesItem : pref.getDevicesConfigs()) {
            if (devicesItem.getSimNumber().equals(simMobile)) return devicesItem;
        }
        return null;
    }
    /**
     * Reads the whole list, changes the first matching device and writes the full list back; with
     * no match nothing is saved.
     */
    public void setDevicePowerState(String simNumber, boolean powerState) {
        List<DevicesItem> devices = pref.getDevicesConfigs();
        for (DevicesItem device : devices) {
            if (device.getSimNumber().equals(simNumber)) {
                device.setPowerState(powerState);
                pref.setDevicesConfig(devices);
                break;
            }
        }
    }

    public void setReceiver(MyService.smsReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Asynchronous: enqueue returns at once and Retrofit on Android delivers the callback on the
     * main thread. A 200 reply with events either seeds the last event id or posts alerts; a 401
     * clears preferences and opens SplashActivity.
     */
    public void getEvents() {

        Call<EventsResponse> call = api.getEvents(pref.getUserApiHash());
        call.enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                if (response.code() == 200) {
                    if (response != null) {
                        Items items = response.body().getItems();
                        int lastEventID = pref.getLastEventID();
                        if (items.getTotal() > 0) {
                            List<DataItem> events = items.getData();

                            // Show old message without notification in case of  lastEventID = 0
                            if (lastEventID == 0) {
                                // first run app
                                pref.setLastEventID(events.get(0).getId());
                                System.err.println("Old Event : " + events.get(0).getDeviceName() + " " + events.get(0).getMessage());

                            } else {
                                // update events call
                                for (DataItem event : events) {
                                    System.err.println("Events : " + events.size());
                                    if (lastEventID != event.getId()) {
                                        Intent alert = new Intent(getBaseContext(), EventMapActivity.class);
                                        alert.putExtra("id", event.getAlertId());
                                        alert.putExtra("deviceName", event.getDeviceName());
                                        alert.putExtra("message", event.getMessage());
                                        alert.putExtra("speed", event.getSpeed());
                                        alert.putExtra("time", event.getTime());
                                        alert.putExtra("lat", event.getLatitude());
                                        alert.putExtra("lng", event.getLongitude());
                                        // Stores the first element's id on each pass, so the saved
                                        // value is the same whichever event triggered it.
                                        pref.setLastEventID(events.get(0).getId());
                                        // A fresh request code gives each alert its own
                                        // notification slot and its own PendingIntent with these
                                        // extras.
                                        showNotification(getBaseContext(), event.getName(), event.getDeviceName() + " " + event.getMessage(), alert,  createNotificationRequestCode());
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Log.e(Params.TAG, "onResponse: getEvents Code " + response.code());
                    // Clears every stored preference and opens SplashActivity in a new task, which
                    // a Service context needs.
                    if (response.code() == 401) {
                        pref.clearPrefs();
                        startActivity(new Intent(getBaseContext(), SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
            }
        });
    }
    /**
     * Each call takes a new channel id, builds a notification with the bundled warning sound,
     * creates a high-importance channel carrying that sound on Android 8 and later, and posts it.
     * The two branches differ only in PendingIntent flags: immutable on Android 12 and later,
     * one-shot below.
     */
    public void showNotification(Context context, String title, String message, Intent intent, int notificationId) {
        System.err.println("showNotification -> "+ title + " " + message + " " + notificationId);
        String channelId = getNotificationChannelID();
        PendingIntent pendingIntent;
        Notification notification;
        NotificationManager notificationManager;

        // Android 12 and above require an explicit mutability flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // notificationId serves as both the PendingIntent request code and the notification id, so a
            // reused id replaces the shown alert and its extras.
            pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri sounduri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.warnning);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notification =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.alpha)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(sounduri)
                            .setContentIntent(pendingIntent)
                            .build();
            notificationManager = ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE));
            // The channel is created before notify because on Android 8 and later a notification
            // posted to a nonexistent channel is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = ApiModelHelper.createChannel(channelId, "evdetor_channel", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(sounduri, attributes);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(notificationId, notification);
        } else {
            // FLAG_ONE_SHOT lets the PendingIntent fire only once, so a second tap on the same
            // alert does nothing.
            pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri sounduri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.warnning);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notification =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.alpha)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(sounduri)
                            .setContentIntent(pendingIntent)
                            .build();
            notificationManager = ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE));
            // Below Android 8 no channel is made and the builder's setSound alone supplies the
            // sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = ApiModelHelper.createChannel(channelId, "evdetor_channel", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(sounduri, attributes);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(notificationId, notification);
        }
    }
    /**
     * Post-increment: the first call returns "101011", the next "101012", and so on.
     */
    public String getNotificationChannelID() {
        return String.valueOf(nextAlertChannelId++);
    }
    public int createNotificationRequestCode() {
        // Pre-increment: with notificationRequestCode at 2 the first code is 3.
        return ++notificationRequestCode;
    }
}
