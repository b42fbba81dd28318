/*
 * Covers the events list and event map, background polling of events with notifications, and push
 * message handling, against the stub server. login and get are package helpers that AlertsTest
 * also uses: login signs in through the real LoginActivity, and get reads the server directly with
 * the stored session. The polling tests keep the MainActivity and MyService controllers in fields
 * so stopPolling can tear them down. Notifications are picked out by the activity their content
 * intent opens.
 */
package com.evdetor.tracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdetor.tracker.AndroidHost;
import com.evdetor.tracker.FCM;
import com.evdetor.tracker.MyService;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.StubServer;
import com.evdetor.tracker.Wait;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ibm.icu.util.PersianCalendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J14 events list and event map, J22 event notifications (MyService), J23 push (FCM). */
public class EventsTest extends AndroidHost {
    private ActivityController<MainActivity> main;
    private ServiceController<MyService> service;

    /** Leaves no polling timer running into the next test. */
    @After
    public void stopPolling() {
        // Runs the lifecycle down in order: pause, then stop, then destroy.
        if (main != null) main.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    /** Logs in at the stub server as a user does (J2), leaving the session and the devices stored. */
    static Pref login() throws Exception {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        // Set before the login screen is built so its request goes to the stub.
        pref.setServer(StubServer.base());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText("user@tracker.example");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
        login.findViewById(R.id.button_submit).performClick();
        // Blocks until MainActivity is started, which marks a successful login.
        Wait.forActivity(MainActivity.class);
        return pref;
    }

    /** What the stub server answers to a GET of api/{method} with the session now. */
    static JsonObject get(Pref pref, String method) throws Exception {
        // Runs on the test thread apart from the app, with the session hash passed as
        // user_api_hash.
        URL url = new URL(StubServer.base() + "api/" + method + "?user_api_hash=" + pref.getUserApiHash());
        // The \A delimiter makes Scanner return the whole body as one token.
        return JsonParser.parseString(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    private static JsonObject newestEvent(Pref pref) throws Exception {
        // Takes items.data[0], so it relies on the server listing the newest event first.
        return get(pref, "get_events").getAsJsonObject("items").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The notifications that open EventMapActivity, oldest first. */
    static List<Intent> eventNotifications() {
        List<Intent> opens = new ArrayList<>();
        for (Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Reads the intent saved in each notification's PendingIntent.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            if (open.getComponent().getClassName().equals(EventMapActivity.class.getName())) opens.add(open);
        }
        return opens;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsListOpensEventMapWithCardAndMarker() throws Exception {
        Pref pref = login();
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_events);
        // The adapter is set only after the events reply arrives.
        Wait.until(() -> list.getAdapter() != null);
        JsonObject event = newestEvent(pref);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_event).performClick();
        // Robolectric does not launch started activities, so the captured intent is used to build
        // the map screen.
        EventMapActivity map = Robolectric.buildActivity(EventMapActivity.class, Wait.forActivity(EventMapActivity.class)).setup().get();
        // Two seconds of looper time let the Google map set up a second after the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View card = map.findViewById(R.id.card_detail);
        assertEquals(event.get("device_name").getAsString(), text(card, R.id.text_device_name));
        assertEquals(event.get("message").getAsString(), text(card, R.id.text_message));
        assertEquals(event.get("speed").getAsInt() + map.getString(R.string.text_kph), text(card, R.id.text_speed));
        // fa (the default language) shows the Persian date.
        PersianCalendar persian = new PersianCalendar(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(event.get("time").getAsString()));
        // Calendar months count from zero, hence +1; no field is zero-padded.
        assertEquals(persian.get(Calendar.YEAR) + "-" + (persian.get(Calendar.MONTH) + 1) + "-" + persian.get(Calendar.DATE) + " "
                + persian.get(Calendar.HOUR_OF_DAY) + ":" + persian.get(Calendar.MINUTE), text(card, R.id.text_time));
        double lat = event.get("latitude").getAsDouble(), lng = event.get("longitude").getAsDouble();
        assertEquals(new org.maplibre.android.geometry.LatLng(lat, lng), map.symbolManager.getAnnotations().get(0).getLatLng());

        // The style button switches to the Google map (satellite, same marker) and back.
        map.findViewById(R.id.button_map_style).performClick();
        assertEquals(View.VISIBLE, map.mapViewGoogle.getVisibility());
        assertEquals(View.GONE, map.mapViewMapLibre.getVisibility());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.googleMap.getMapType());
        assertEquals(new com.google.android.gms.maps.model.LatLng(lat, lng), map.googleMap.getMarkers().get(0).getPosition());
        // ButterKnife takes the next click only after the main looper has run.
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.button_map_style).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, map.mapViewMapLibre.getVisibility());
        assertEquals(View.GONE, map.mapViewGoogle.getVisibility());

        // A map screen closed within its first second sets up no Google map afterwards.
        ActivityController<EventMapActivity> closed = Robolectric.buildActivity(EventMapActivity.class, map.getIntent()).setup();
        closed.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The map is still null, so the delayed setup was dropped on destroy.
        assertNull(closed.get().googleMap);
    }

    @Test
    public void eventsErrorReplyShowsTheErrorThatCloses() throws Exception {
        // No session: the server answers 401.
        new Pref(RuntimeEnvironment.getApplication()).setServer(StubServer.base());
        // The lone Pref write leaves no session hash in this test.
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the error dialog finishes the screen.
        assertTrue(events.isFinishing());
    }

    @Test
    public void locationTabPollsEventsNotifiesAndSignsOutOn401() throws Exception {
        Pref pref = login();
        // A 500 ms interval keeps the polling waits short.
        pref.setEventRefreshInterval(500);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The host creates the service that MainActivity starts.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1.
        service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        BottomNavigationView navigation = main.get().findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_location);

        // The first poll only records the newest event.
        int newest = newestEvent(pref).get("id").getAsInt();
        Wait.until(() -> pref.getLastEventID() == newest);
        assertTrue(eventNotifications().isEmpty());
        // A newer event than the recorded one raises a notification that opens EventMapActivity for it.
        pref.setLastEventID(newest - 1);
        Wait.until(() -> eventNotifications().size() == 1);
        Intent open = eventNotifications().get(0);
        assertEquals(newestEvent(pref).get("message").getAsString(), open.getStringExtra("message"));
        // Notifying moves the recorded id back up to the newest.
        assertEquals(newest, pref.getLastEventID());

        // Leaving the tab stops polling.
        navigation.setSelectedItemId(R.id.navigation_remote);
        ShadowLooper.idleMainLooper();
        pref.setLastEventID(newest - 1);
        // 1500 ms spans three intervals, so a poll still running would have restored the id.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(newest - 1, pref.getLastEventID());

        // Back on the tab, a 401 wipes the session and opens SplashActivity.
        pref.setUserApiHash("expired");
        navigation.setSelectedItemId(R.id.navigation_location);
        Wait.forActivity(SplashActivity.class);
        // The session hash is cleared to an empty string.
        assertEquals("", pref.getUserApiHash());
    }

    @Test
    public void eventWalkNotifiesEachNewerEventOnce() throws Exception {
        Pref pref = login();
        // The service is only created, with no start command; each poll is run by calling
        // getEvents directly.
        service = Robolectric.buildService(MyService.class).create();
        int newest = newestEvent(pref).get("id").getAsInt();
        // Nothing recorded yet: the poll records the newest id and notifies nothing.
        service.get().getEvents();
        Wait.until(() -> pref.getLastEventID() == newest);
        assertTrue(eventNotifications().isEmpty());
        // Three events newer than the recorded one: three notifications, and the newest id recorded.
        pref.setLastEventID(newest - 3);
        service.get().getEvents();
        Wait.until(() -> eventNotifications().size() == 3);
        assertEquals(newest, pref.getLastEventID());
        // The next poll finds nothing new.
        service.get().getEvents();
        // Gives the third poll's reply time to arrive before checking that nothing was added.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(3, eventNotifications().size());
    }

    @Test
    public void pushStoresTokenAndRefreshDelays() {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        FCM fcm = Robolectric.buildService(FCM.class).create().get();
        fcm.onNewToken("token-1");
        Bundle data = new Bundle();
        // The delays arrive as strings in the message data and are stored as numbers.
        data.putString("event_refresh_delay", "30000");
        data.putString("map_refresh_delay", "20000");
        fcm.onMessageReceived(new RemoteMessage(data));
        assertEquals("token-1", pref.getFCMId());
        assertEquals(30000, pref.getEventDelay());
        assertEquals(20000, pref.getMapDelay());
    }
}
