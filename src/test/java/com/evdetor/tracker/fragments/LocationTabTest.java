package com.evdetor.tracker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.evdetor.tracker.AndroidHost;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.StubServer;
import com.evdetor.tracker.Wait;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.activities.MainActivity;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.maplibre.android.plugins.annotation.Symbol;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J16, J17, J19: the Location tab's three pages against the stub server, and the angle and rotation rules of its map. */
public class LocationTabTest extends AndroidHost {
    static ActivityController<MainActivity> main;

    /** A session at the stub server as the login screen leaves it; the map polls every second. */
    public static void signIn() throws Exception {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        pref.setServer(StubServer.base());
        pref.setIsShownPermissions(true);
        pref.setMapRefreshInterval(1000);
        Request login = new Request.Builder().url(StubServer.base() + "api/login").post(new FormBody.Builder()
                .add("email", "user@tracker.example").add("password", "secret123").build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(login).execute()) {
            pref.setUserApiHash(new JSONObject(response.body().string()).getString("user_api_hash"));
        }
    }

    private static <T> T shown(Class<T> page) {
        Fragment tabbed = main.get().getSupportFragmentManager().findFragmentById(R.id.frame_main);
        if (tabbed instanceof TabbedFragment) {
            for (Fragment f : tabbed.getChildFragmentManager().getFragments()) if (page.isInstance(f)) return page.cast(f);
        }
        return null;
    }

    /** Signs in, opens the main screen and its Location tab; returns the tab's map page once a car is on it. */
    static LocationFragment openTab() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.navigation_location).performClick();
        Wait.until(() -> shown(LocationFragment.class) != null && shown(LocationFragment.class).symbolManager != null
                && !shown(LocationFragment.class).symbolManager.getAnnotations().isEmpty());
        return shown(LocationFragment.class);
    }

    /** The user leaves the app: its polling stops with the screen. */
    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
        main = null;
    }

    /** Taps the spinner's entry at index in its drop-down, which leaves the selected entry out. */
    static void pick(MaterialSpinner spinner, int index) {
        spinner.expand();
        spinner.getListView().performItemClick(null, index - (index > spinner.getSelectedIndex() ? 1 : 0), 0);
    }

    /** A tap on a button of the fragment a moment after the last one (ButterKnife drops taps in the same frame). */
    static void click(Fragment fragment, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        fragment.requireView().findViewById(id).performClick();
    }

    public static void tap(View map, PointF at) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /** The car drawn at the device's place (a moving one may have gone a step on). */
    private static Symbol carOf(LocationFragment tab, ItemsItem device) {
        for (Symbol s : tab.symbolManager.getAnnotations()) {
            if (Math.abs(s.getLatLng().getLatitude() - device.getLat()) + Math.abs(s.getLatLng().getLongitude() - device.getLng()) < 0.02) return s;
        }
        return null;
    }

    /** Shows the tab's page at index (its pages set up their maps a second after they show). */
    private static <T> T page(int index, Class<T> type) throws Exception {
        openTab();
        ((TabLayout) main.get().findViewById(R.id.tab_layout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown(type);
    }

    private static Bundle opened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getExtras();
    }

    /** Sets the Persian picker's year, month and day (its row holds day, month, year) and confirms. */
    private static void persianDate(int... date) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) ((NumberPicker) row.getChildAt(2 - i)).setValue(date[i]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static double zoom(LocationFragment tab) {
        return tab.mapLibreMap.getCameraPosition().zoom;
    }

    @Test
    public void devicesArePolledPlacedAndDescribed() throws Exception {
        LocationFragment tab = openTab();
        assertEquals(List.of("Ungrouped", "Company cars"), tab.spinnerDevicesGroups.getItems());
        List<Object> names = tab.spinnerDevices.getItems();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all_devices), names.get(names.size() - 1));
        for (int i = 0; i < tab.devices.size(); i++) {
            assertEquals(tab.devices.get(i).getSpeed() > 0, names.get(i).toString().startsWith("🚗"));
        }
        ItemsItem car = tab.devices.get(0);
        Symbol symbol = carOf(tab, car);
        assertEquals(car.getCourse(), symbol.getIconRotate(), 0.5);
        assertEquals(48, tab.style.getImage(symbol.getIconImage()).getWidth()); // the server's 24 px icon, doubled
        assertEquals(car.getLat(), tab.mapLibreMap.getCameraPosition().target.getLatitude(), 0.01);
        assertEquals(car.getSpeed(), tab.speedometer.getSpeed(), 0);

        tap(tab.mapViewMapLibre, tab.mapLibreMap.getProjection().toScreenLocation(symbol.getLatLng()));
        assertEquals(View.VISIBLE, tab.callout.getVisibility());
        assertTrue(tab.calloutText.getText().toString().contains(car.getName()));
        Wait.until(() -> tab.calloutText.getText().toString().contains("📍"));
        tab.textAddress.setText("");
        tab.tvAddress.performClick();
        Wait.until(() -> tab.textAddress.getText().length() > 0);
        assertTrue(tab.calloutText.getText().toString().contains(tab.textAddress.getText()));

        pick(tab.spinnerDevices, names.size() - 1);
        assertTrue(zoom(tab) < 16);
        for (ItemsItem device : List.copyOf(tab.devices)) Wait.until(() -> carOf(tab, device) != null);
        // Later polls (one a second) redraw one icon per car.
        long polled = System.currentTimeMillis() + 2500;
        Wait.until(() -> System.currentTimeMillis() > polled);
        assertEquals(tab.devices.size(), tab.symbolManager.getAnnotations().size());

        // Another group and back: the list ends on "all devices" again, so its last car shows alone.
        pick(tab.spinnerDevicesGroups, 1);
        pick(tab.spinnerDevicesGroups, 0);
        pick(tab.spinnerDevices, tab.devices.size() - 1);
        assertFalse(tab.isShowAll);

        // The Remote tab saved its fourth car, past this group's three: the next poll shows the first car.
        new Pref(RuntimeEnvironment.getApplication()).setCurrentDevice(3);
        Wait.until(() -> tab.spinnerDevices.getSelectedIndex() == 0);
    }

    @Test
    public void buttonsShowUserZoomRouteAndTheOtherMap() throws Exception {
        LocationFragment tab = openTab();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.70);
        here.setLongitude(51.40);
        LocationManager manager = (LocationManager) main.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);

        click(tab, R.id.button_gps);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        shadowOf(main.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        click(tab, R.id.button_gps);
        assertTrue(tab.mapLibreMap.getLocationComponent().isLocationComponentEnabled());
        assertEquals(35.70, tab.mapLibreMap.getCameraPosition().target.getLatitude(), 1e-6);

        for (int id : new int[]{R.id.button_map_zoom_in, R.id.button_map_zoom_out}) {
            shadowOf(Looper.getMainLooper()).idle();
            double before = zoom(tab);
            tab.requireView().findViewById(id).performClick();
            assertEquals(before + (id == R.id.button_map_zoom_in ? 2 : -2), zoom(tab), 0.01);
        }

        click(tab, R.id.button_direction);
        Wait.until(() -> tab.cardNavInfo.getVisibility() == View.VISIBLE);
        assertEquals(35.70, tab.lineManager.getAnnotations().get(0).getLatLngs().get(0).getLatitude(), 1e-6);
        assertTrue(tab.textNavInfo.getText().toString().contains(tab.getString(R.string.text_minute)));
        click(tab, R.id.button_direction);
        assertTrue(tab.lineManager.getAnnotations().isEmpty());
        assertEquals(View.GONE, tab.cardNavInfo.getVisibility());

        // Back from the background, the user's position follows the GPS again.
        main.pause().resume();
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(35.75);
        there.setLongitude(51.40);
        shadowOf(manager).simulateLocation(there);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35.75, tab.location.getLatitude(), 1e-6);

        click(tab, R.id.button_map_style);
        assertEquals(View.VISIBLE, tab.mapViewGoogle.getVisibility());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, tab.map.getMapType());
        Wait.until(() -> !tab.map.getMarkers().isEmpty());
        assertEquals(tab.map.getMarkers().get(0).getPosition().latitude, tab.map.getCameraPosition().target.latitude, 1e-6);
        click(tab, R.id.button_direction);
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(directions.getDataString().endsWith("daddr=" + tab.lastPosition.latitude + "," + tab.lastPosition.longitude));

        // All devices on the Google map, their icons loaded afresh and no poll drawing them again: each marker is titled
        // with its own car; one car again leaves one marker.
        tab.timer.cancel();
        OkHttpClient client = (OkHttpClient) BaseActivity.retrofit.callFactory();
        Wait.until(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (ItemsItem car : tab.devices) Picasso.get().invalidate(tab.pref.getServer() + car.getIcon().getPath());
        pick(tab.spinnerDevices, tab.devices.size());
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands loaded icons over in batches
            return tab.map.getMarkers().size() == tab.devices.size();
        });
        for (Marker m : tab.map.getMarkers()) {
            assertTrue(m.getTitle().contains(tab.devices.get(Integer.parseInt(m.getTag().toString())).getName()));
        }
        pick(tab.spinnerDevices, 0);
        assertEquals(1, tab.map.getMarkers().size());

        main.get().findViewById(R.id.navigation_remote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.timer);
    }

    @Test
    public void historyOpensTheCourseOfTheChosenDeviceAndRange() throws Exception {
        HistoryFragment history = page(1, HistoryFragment.class);
        Wait.until(() -> history.spinnerDevices.getItems() != null && history.spinnerDevices.getItems().size() == 3);
        pick(history.spinnerDevices, 1);
        pick(history.spinnerDates, 3);
        String yesterday = LocalDate.now().minusDays(1).toString();
        Bundle course = opened();
        assertEquals(2, course.getInt("device"));
        assertEquals(List.of(yesterday, "00:00", yesterday, "23:59"), List.of(course.getString("startDate"),
                course.getString("startTime"), course.getString("endDate"), course.getString("endTime")));

        click(history, R.id.button_select_start_date);
        persianDate(1404, 1, 1);
        click(history, R.id.button_select_start_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(history, R.id.button_submit);
        course = opened();
        assertEquals(List.of("Pride 131", "2025-03-21", "09:05", "23:59"), List.of(course.getString("name"),
                course.getString("startDate"), course.getString("startTime"), course.getString("endTime")));

        click(history, R.id.button_select_end_date);
        persianDate(1403, 1, 1);
        click(history, R.id.button_submit);
        assertNull(opened());
    }

    /** The history page alone in the main screen's frame (the map page, which reads the same stored index, stays out). */
    private static HistoryFragment history(String server) throws Exception {
        signIn();
        new Pref(RuntimeEnvironment.getApplication()).setServer(server);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HistoryFragment history = new HistoryFragment();
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, history).commitNow();
        return history;
    }

    @Test
    public void historyWaitsForDevicesAndTakesTheFirstForAStaleIndex() throws Exception {
        // The device list is asked of a service that answers 400 (the stub's address service without lat and lon).
        HistoryFragment history = history(StubServer.base() + "geo_address/");
        pick(history.spinnerDates, 2);
        assertNull(opened());
        closeMain();

        new Pref(RuntimeEnvironment.getApplication()).setCurrentDevice(3); // chosen when the account had four
        HistoryFragment again = history(StubServer.base());
        Wait.until(() -> again.spinnerDevices.getItems() != null && again.spinnerDevices.getItems().size() == 3);
        click(again, R.id.button_submit);
        assertEquals(1, opened().getInt("device")); // Peugeot 206
    }

    /** The date picker's choice is the day's midnight in UTC; west of UTC it stays the chosen day. */
    @Test
    public void historyDatesPickedWestOfUtcKeepTheirDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            new Pref(RuntimeEnvironment.getApplication()).setLanguage("en");
            HistoryFragment history = history(StubServer.base());
            Wait.until(() -> history.spinnerDevices.getItems() != null && history.spinnerDevices.getItems().size() == 3);
            DateFormat typed = DateFormat.getDateInstance(DateFormat.SHORT); // the picker's text entry reads this
            typed.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (int button : new int[]{R.id.button_select_start_date, R.id.button_select_end_date}) {
                click(history, button);
                shadowOf(Looper.getMainLooper()).idle();
                Dialog picker = ((MaterialDatePicker<?>) main.get().getSupportFragmentManager().findFragmentByTag("DatePickerStart")).requireDialog();
                picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                ((TextInputLayout) picker.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date)).getEditText()
                        .setText(typed.format(Date.from(Instant.parse("2025-03-21T00:00:00Z"))));
                picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
            }
            click(history, R.id.button_submit);
            Bundle course = opened();
            assertEquals(List.of("2025-03-21", "2025-03-21"), List.of(course.getString("startDate"), course.getString("endDate")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void courseTabDrawsTheChosenDevicesTripOfToday() throws Exception {
        CourseFragment.selectedDeviceIndex = 3; // left from an account with more devices: the tab starts on the first
        CourseFragment course = page(2, CourseFragment.class);
        Wait.until(() -> course.map != null && !course.map.getPolylines().isEmpty());
        assertEquals(List.of("Peugeot 206", "Pride 131", "Samand"), course.spinnerDevices.getItems());
        assertEquals(2, course.map.getMarkers().size()); // pins A and B
        assertEquals(View.VISIBLE, course.cardDetail.getVisibility());
        List<LatLng> first = course.map.getPolylines().get(0).getPoints();

        // Another device's trip takes the place of the first one's (in the first minutes after midnight it has none yet).
        pick(course.spinnerDevices, 1);
        Wait.until(() -> course.map.getPolylines().stream().noneMatch(line -> line.getPoints().equals(first)));
        assertTrue(course.map.getPolylines().size() <= 1);
        assertEquals(2 * course.map.getPolylines().size(), course.map.getMarkers().size());

        // The user leaves before a trip comes back; its answer finds no screen and draws nothing.
        pick(course.spinnerDevices, 0);
        closeMain();
        OkHttpClient client = (OkHttpClient) BaseActivity.retrofit.callFactory();
        Wait.until(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The heading: the reported course, else the bearing from the last place, else the last angle; upright icons stay at 0. */
    @Test
    public void angleAndRotationRules() throws Exception {
        LocationFragment tab = openTab();
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        LatLng from = new LatLng(35, 51);
        float[][] cases = { // lat, lng, rotates (1/0), course (NaN: none), last angle, heading
                {35, 51, 1, -90, 0, 270}, {35, 51, 1, 450, 0, 90}, {36, 51, 1, Float.NaN, 10, 0},
                {34, 51, 1, Float.NaN, 10, 180}, {35, 51, 1, Float.NaN, -30, 330}, {36, 52, 0, 45, 10, 0}};
        for (float[] c : cases) {
            tab.showMapLibreMarker(0, c[0], c[1], 16, "", icon, "online", c[2] == 1, from, Float.isNaN(c[3]) ? null : c[3], c[4]);
            assertEquals(c[5], tab.symbolManager.getAnnotations().get(0).getIconRotate(), 0.01);
        }
        assertTrue(Float.isNaN(tab.getAngle(from, new LatLng(35, 51))));
        assertTrue(Float.isNaN(tab.getAngle(null, from)));
        assertEquals(270, tab.getAngle(from, new LatLng(35, 50.9)), 0.1);
    }
}
