/*
 * Runs as a started Android service that attaches a callback to an SMSListener created once in
 * onCreate. Each received message is passed, lowercased, to App.smsForConfig when that is set. If
 * the sender equals the stored device number and the alert setting is on, the message is then
 * shown in NoticeActivity.
 */
package com.evdetor.tracker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.evdetor.tracker.activities.NoticeActivity;

import java.util.Locale;

public class SmsService extends Service {
    private SMSListener smsListener;
    private Pref pref;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SmsService", "Service onCreate.");
        smsListener=new SMSListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags,startId);


        Log.e("SmsService", "Service onStartCommand.");

        smsListener.setSmsInterface(new SMSInterface() {
            @Override
            public void onReceive(String number, String message) {
                pref=new Pref(getBaseContext());
                Log.e("SmsService","Number: "+number+" ,Message: "+message);

                if (App.smsForConfig!=null){
                    // Locale.ROOT keeps the lowercasing the same on every device locale.
                    App.smsForConfig.getSms(message.toLowerCase(Locale.ROOT),number);
                }

                // The number must match the stored one exactly as a string.
                if (number.equals(pref.getDeviceMobile())){
                    if (!pref.getAlertState())
                        return;

                    Intent in = new Intent(getBaseContext(), NoticeActivity.class);
                    in.putExtra("message", message);
                    // Starting an activity from a service context needs a new task.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getBaseContext().startActivity(in);
                }
            }
        });
        // After the system kills the service it is recreated and this method runs again, which
        // sets the callback anew.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Toast.makeText(getBaseContext(), "Service Stopped.", Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
