/*
 * Receives Firebase Cloud Messaging callbacks and saves what they carry in Pref. Each new token
 * replaces the stored one. A data message carrying event_refresh_delay has that value and
 * map_refresh_delay parsed as integers and saved as the event and map refresh intervals.
 */
package com.evdetor.tracker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCM extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Pref pref = new Pref(getApplicationContext());
        pref.setFcmId(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty())
            if (remoteMessage.getData().get("event_refresh_delay") != null) {
                // Integer.valueOf parses a decimal string, so "30" becomes 30, and the unit is
                // left to whatever reads the Pref values.
                int event_refresh_delay = Integer.valueOf((remoteMessage.getData().get("event_refresh_delay")));
                int map_refresh_delay = Integer.valueOf((remoteMessage.getData().get("map_refresh_delay")));
                Pref pref = new Pref(getApplicationContext());
                pref.setMapRefreshInterval(map_refresh_delay);
                pref.setEventRefreshInterval(event_refresh_delay);
            }
    }
}
