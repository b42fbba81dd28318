/*
 * Hosts the app's main screen. On creation it binds views, wires the bottom navigation to swap
 * fragments in one container, shows a one-time autostart notice on Xiaomi/MIUI devices, starts
 * MyService and runs the first-open permission gate. Navigation picks go through changeFragment
 * and update the title text. Every resume stops AlertSound, checks the device configs for an empty
 * SIM number and calls ensureAutoRevokeDisabled.
 */
package com.evdetor.tracker.activities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.AlertSound;
import com.evdetor.tracker.App;
import com.evdetor.tracker.MyService;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.fragments.AboutFragment;
import com.evdetor.tracker.fragments.RemoteFragment;
import com.evdetor.tracker.fragments.SettingsFragment;
import com.evdetor.tracker.fragments.TabbedFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class MainActivity extends BaseActivity implements
        NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener
{


    /**
     * Static and reassigned in every onCreate, so it refers to the navigation view of the most
     * recently created instance.
     */
    public static BottomNavigationView navigation;

    public static Activity activity;

    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initLayoutDirection(pref.getLanguage());

        activity = this;
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks up views in the inflated layout and
        // textTitle would stay null before it.
        ButterKnife.bind(this);

        // Cleared each time this screen is created.
        App.smsForConfig = null;

        navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(this);
        navigation.setOnItemReselectedListener(this);

        // Walks the navigation's view tree so its label TextViews get the bundled font; see
        // persian_iran_font.
        persian_iran_font(context, navigation);

        pref.setAppVersionName();


        // The starting fragment is not put on the back stack, so pressing back from it leaves the
        // activity instead of popping to an empty container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_main, new RemoteFragment()).commit();


        // Show MIUI / Xiaomi autostart info dialog only once
        Pref localPref = new Pref(context);
        // The flag is written only when the dialog is actually shown, so other devices repeat this
        // check on every launch but never see the dialog.
        if (!localPref.getIsShownAutostartInfo()) {
            // The null check keeps equalsIgnoreCase from running on a missing manufacturer string.
            if (isMiuiWithApi28OrMore() || (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))) {
                showAutostartInfoDialog();
                localPref.setIsShownAutostartInfo(true);
            }
        }

        // Start the background service (as a foreground service on Android O and later)
        Intent backgroundServiceIntent = new Intent(context, MyService.class);
        // From Android O a background app may not use startService, so the foreground variant is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(backgroundServiceIntent);
        } else {
            startService(backgroundServiceIntent);
        }

        runFirstOpenPermissionGate();
    }



    /**
     * Using notificationId as the PendingIntent request code keeps intents for different ids
     * apart, and FLAG_ONE_SHOT lets each be fired only once. On O and later the channel is created
     * on every call; creating a channel whose id already exists does not make a second channel.
     */
    public void showNotification(Context context, String title, String message, Intent intent, int notificationId) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        String channelId = "channel_name";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.alpha)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    notificationManager.notify(notificationId, builder.build());
    Log.d("showNotification", "showNotification: "+notificationId);
    }


    /**
     * Every pick builds a fresh fragment and pushes it onto the back stack. Unknown ids change
     * nothing but still return true, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (R.id.navigation_remote == id) {

            changeFragment(new RemoteFragment(), Params.TAG_REMOTE_FRAGMENT);

            textTitle.setText(R.string.nav_remote);

        } else if (R.id.navigation_settings == id) {

            changeFragment(new SettingsFragment(), Params.TAG_SETTINGS_FRAGMENT);

            textTitle.setText(R.string.nav_settings);

        } else if (R.id.navigation_location == id) {

            changeFragment(new TabbedFragment(), Params.TAG_LOCATION_FRAGMENT);

            textTitle.setText(R.string.nav_location);

            checkInternet();

        } else if (R.id.navigation_about == id) {

            changeFragment(new AboutFragment(), Params.TAG_ABOUT_FRAGMENT);

            textTitle.setText(R.string.nav_about_us);

        }

        return true;
    }




    /**
     * Replaces whatever is in frame_main and records the change under the given tag. For example,
     * going remote, then settings, then location leaves two entries, so two back presses return to
     * the initial RemoteFragment. The commit runs asynchronously.
     */
    public void changeFragment(Fragment fragment, String tagFragmentName) {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_main, fragment);
        mFragmentTransaction.addToBackStack(tagFragmentName);
        mFragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * The OK button only closes the dialog, and it can also be dismissed with back or an outside
     * tap.
     */
    private void showAutostartInfoDialog() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);

        pDialog.setTitleText(getString(R.string.autostart_info_title));
        pDialog.setContentText(getString(R.string.autostart_info_desc));
        pDialog.setCancelable(true);
        pDialog.setConfirmText(getString(R.string.ok));

        pDialog.setConfirmClickListener(sweetAlertDialog -> pDialog.cancel());
        pDialog.show();
    }

    /**
     * Recurses through ViewGroups and styles only leaf TextViews, loading the typeface from assets
     * for each one and setting 16 sp text. Each call catches its own exceptions, so a failure on
     * one child is swallowed there and its siblings are still styled.
     */
    public void persian_iran_font(Context context, View view) {

        try {

            if (view instanceof ViewGroup) {
                int count = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = ((ViewGroup) view).getChildAt(i);
                    persian_iran_font(context, childView);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/vazirl.ttf"));
                ((TextView) view).setTextSize(16);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Only a SIM number that is non-null but empty triggers the alert, and a null one passes. The
     * break limits this to one dialog per call. The dialog cannot be cancelled, and its button
     * opens DevicesActivity. Because this runs on every resume, the check repeats after returning
     * from that screen.
     */
    public void checkCarsHasSimNumber() {
        for(DevicesItem item:pref.getDevicesConfigs()) {
            if((item.getSimNumber()!=null)&&item.getSimNumber().isEmpty()) {

                SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setCancelable(false);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.none_sim_number_desc));
                pDialog.setConfirmText(getString(R.string.close));

                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        pDialog.cancel();

                        startActivity(new Intent(context, DevicesActivity.class));
                    }
                });

                pDialog.show();
                break;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Silences any alert sound that is playing whenever this screen comes to the front.
        AlertSound.stop();
        checkCarsHasSimNumber();
        ensureAutoRevokeDisabled();
    }

    public void checkInternet() {
        // Delegates to checkInternetConnection, which is inherited because it is not declared in
        // this class.
        checkInternetConnection();
    }

    /**
     * With this empty handler registered, tapping the current tab does nothing instead of pushing
     * another copy of the same fragment.
     */
    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {

    }
}
