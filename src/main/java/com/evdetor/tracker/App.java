/*
 * Sets up process-wide services when the app starts. attachBaseContext runs first and wraps the
 * base context through LocaleHelper. onCreate then publishes the application context as a static,
 * initialises MapLibre, installs a Picasso singleton and a ViewPump font interceptor, and
 * registers a network callback that flushes queued edits through SyncManager. If the device is
 * online at launch and Google Play Services are present, it also starts Firebase Messaging and
 * saves the token through Pref.
 */
package com.evdetor.tracker;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evdetor.tracker.sync.SyncManager;
import com.evdetor.tracker.util.LocaleHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.maplibre.android.MapLibre;

public class App extends Application {
    public static final String MAPLIBRE_ROUTE_URL_BASE = "https://maps.vendor.example/route/v1/driving/";
    public static final String MAPLIBRE_STYLE_URL = "https://maps.vendor.example/tiles/styles/vendor-streets/style.json";

    /**
     * These are mutable statics shared across the app, and context stays null until onCreate
     * assigns it.
     */
    public static boolean isShowOsm = true;
    public static Context context;
    public static OnNewSms smsForConfig;
    public static String demoMobileNumber = "09000000000";

    @Override
    protected void attachBaseContext(Context base) {

        // Whatever context LocaleHelper.onAttach returns becomes the application's base, so every
        // component using the application context inherits its configuration.
        super.attachBaseContext(LocaleHelper.onAttach(base));

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Pref is created up front so that the asynchronous token listener below can capture
        // it.
        final Pref pref = new Pref(getApplicationContext());
        // Holding the application context rather than an activity means the static does not keep
        // any screen alive.
        context = getApplicationContext();
        // MapLibre has to be initialised before any map view is created.
        MapLibre.getInstance(getApplicationContext());

        Picasso.Builder picassoBuilder = new Picasso.Builder(getApplicationContext());
        // Integer.MAX_VALUE is passed as the disk cache size in bytes, roughly 2 GiB.
        picassoBuilder.downloader(new OkHttp3Downloader(getApplicationContext(), Integer.MAX_VALUE));
        Picasso picasso = picassoBuilder.build();
        picasso.setIndicatorsEnabled(BuildConfig.DEBUG);
        picasso.setLoggingEnabled(BuildConfig.DEBUG);
        // Picasso allows a singleton to be set only once and before any Picasso.get call, so this
        // must run at startup.
        Picasso.setSingletonInstance(picasso);

        // Calligraphy applies this default font to inflated text views, and the fontPath attribute
        // lets a layout choose a different one.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/vazirl.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which the check below
        // handles.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Flush pending edits whenever connectivity (re)appears.
        registerConnectivityAutoSync();

        // Connectivity is checked only at launch, so a process started offline skips Firebase
        // setup entirely.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // Initialize Firebase only if Google Play Services are available on
        // this device; otherwise skip it (FCM needs GMS).
        if (isConnected && isGooglePlayServicesAvailable()) {
            FirebaseApp.initializeApp(getApplicationContext());
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            // The token is fetched asynchronously and stored only on success, and a failed task is
            // ignored. FCM.onNewToken also stores later rotations.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        pref.setFcmId(token);
                    }
                }
            });
        }
    }

    /**
     * Listens for network availability and, every time connectivity
     * (re)appears, flushes queued offline edits.
     */
    private void registerConnectivityAutoSync() {
        // The catch keeps a failed registration, such as a SecurityException without the
        // network-state permission, from crashing startup, and logs it instead.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return;
            // The callback is never unregistered, so it lasts for the whole process. Android calls
            // onAvailable for each matching network, including one already connected when the
            // callback is registered.
            cm.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(@NonNull Network network) {
                            Log.d("App", "network available -> flush pending edits + sync");
                            // onAvailable runs on a ConnectivityManager thread, not the main
                            // thread, so the flush starts off the UI thread.
                            SyncManager.flushPendingEdits(getApplicationContext(), null);
                        }
                    });
        } catch (Exception e) {
            Log.e("App", "registerConnectivityAutoSync failed", e);
        }
    }

    /** True when Google Play Services are available (so FCM can run). */
    private boolean isGooglePlayServicesAvailable() {
        // Any result other than SUCCESS, such as missing, outdated or disabled services, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext())
                == ConnectionResult.SUCCESS;
    }


    /**
     * This is the callback type held by App.smsForConfig, which receives an SMS body and its
     * sender.
     */
    public interface OnNewSms {

        void getSms(String text, String sender);
    }
}
