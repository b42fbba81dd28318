/*
 * Draws one tracked device's trip for the current day on a Google map, with start and end pins and
 * a card showing distance and duration. Work starts when the page is visible and resumed: onResume
 * waits one second, resumes the MapView and asks for the map. Once the map arrives, getDevices
 * loads the account's devices, fills the spinner and calls getHistory, which fetches the day's
 * history and draws one entry. Choosing another device in the spinner calls getHistory again with
 * the same dates. The chosen device index, the history index and both date strings are static, so
 * every instance shares them.
 */
package com.evdetor.tracker.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.evdetor.tracker.responses.history.item.HistoryItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseFragment extends Fragment {
    /**
     * These statics are shared by every instance. selectedDeviceIndex is used as an index into
     * devices and into the spinner, not as a server id.
     */
    public static int selectedHistory = 0;
    public static int selectedDeviceIndex = 0;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.spinner_devices)
    MaterialSpinner spinnerDevices;
    @BindView(R.id.card_detail)
    CardView cardDetail;
    @BindView(R.id.text_speed)
    TextView textSpeed;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_distance)
    TextView textDistance;
    int selectedDevice = 0;
    /**
     * Holds the entries of the last history response that passed the status filter, in server
     * order. getHistory clears and refills it on each 200 reply, and historyIndex indexes into it.
     */
    List<HistoryItem> historyItems = new ArrayList<>();
    /**
     * Replaced by each getDevices response. The spinner's names are built from it in the same
     * order, so a spinner position is also an index into this list.
     */
    List<ItemsItem> devices = new ArrayList<>();
    Bundle savedInstanceState;
    /**
     * Null until the getMapAsync callback in onResume sets it. getHistory draws on it and is
     * reached only through getDevices, or through the spinner whose items getDevices fills; both
     * run after the map is set.
     */
    GoogleMap map;
    int selectedDate = 0;
    Pref pref;
    /**
     * Dates in yyyy-MM-dd form. They stay empty until getDevices sets both to today, and the
     * spinner listener reuses them.
     */
    public static String startDate = "";
    public static String endDate = "";


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course, container, false);
        this.savedInstanceState = savedInstanceState;
        ButterKnife.bind(this, root);
        // Must come before any other MapView call; the saved bundle lets the map restore its own
        // state.
        mapView.onCreate(savedInstanceState);
        // Selecting a device saves its position in the shared index. It then reloads history for
        // that device over the current dates, from 00:00 to 23:59, and shows entry
        // selectedHistory.
        spinnerDevices.setOnItemSelectedListener((view, position, id, item) -> {
            selectedDeviceIndex = position;
            getHistory(selectedHistory, devices.get(position).getId(), startDate, "00:00", endDate, "23:59");
        });

        // container must not be null here, since its context is used to build the preferences.
        pref = new Pref(container.getContext());
        Log.e(Params.TAG, "onCreateView: " + devices.size());
        return root;
    }

    /**
     * Fetches the user's devices with the stored API hash. On a 200 reply the body must be a JSON
     * array whose first element parses as a DevicesResponse; its items replace devices and feed
     * the spinner, and then today's history for the chosen device is requested. JSON or read
     * errors and non-200 codes are only logged, leaving the old list and drawing in place.
     */
    public void getDevices() {

        BaseActivity.api.getDevices(BaseActivity.pref.getUserApiHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {

                    try {
                        JSONObject jsonObject = null;
                        // string() consumes the response body, so it is read once and kept in
                        // body.
                        String body = response.body().string();
                        System.err.println(body);
                        JSONArray jsonArray = new JSONArray(body);
                        // Only the first element is used; an empty array throws JSONException,
                        // which is caught below.
                        jsonObject = jsonArray.getJSONObject(0);
                        Gson gson = new Gson();
                        DevicesResponse devicesResponse = gson.fromJson(jsonObject.toString(), DevicesResponse.class);
                        devices = devicesResponse.getItems();
                        // A fresh list replaces the shared names each time. With no devices it is
                        // still empty when the method returns below.
                        TabbedFragment.devicesName = new ArrayList<>();
                        // An account without devices has no trip to draw; an index left from a
                        // longer list (selectedDeviceIndex is static) falls back to the first device.
                        if (devices.isEmpty()) return;
                        if (selectedDeviceIndex >= devices.size()) selectedDeviceIndex = 0;
                        ItemsItem item = devices.get(selectedDeviceIndex);
                        for (ItemsItem device : devices) {
                            TabbedFragment.devicesName.add(device.getName());
                        }
                        // Names are added in device order, which keeps spinner positions aligned
                        // with devices.
                        spinnerDevices.setItems(TabbedFragment.devicesName);
                        selectedDevice = pref.getCurrentDevice();
                        spinnerDevices.setSelectedIndex(selectedDeviceIndex);

                        // Sets the calendar to midnight today in the default time zone. Only the
                        // date part is formatted, so both strings name the current day; with 00:00
                        // and 23:59 passed to getHistory, the window spans that whole day.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        // Locale.ENGLISH keeps the digits ASCII even under a device locale, such
                        // as Persian, that would write them in other numerals.
                        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        startDate = fromFormat.format(c.getTime());
                        fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        endDate = fromFormat.format(c.getTime());
                        // The chosen device's trip of today.
                        getHistory(selectedHistory, item.getId(), startDate, "00:00", endDate, "23:59");
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-200 replies are only logged; the spinner and the map keep their old
                    // contents.
                    Log.e(Params.TAG, "onResponse Code:" + response.code());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("onFailure", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Requests history for deviceId between the given dates and times, then draws the entry at
     * index historyIndex of the filtered list.
     */
    public void getHistory(int historyIndex, int deviceId, String startDate, String startTime, String endDate, String endTime) {

        Log.e(Params.TAG, "getUserVisibleHint2: selectedHistory=" + historyIndex + " , selectedDeviceId=" + deviceId + " " + startDate + " -> " + endDate);
        BaseActivity.api.getHistory(BaseActivity.pref.getUserApiHash(), deviceId, startDate, startTime, endDate, endTime, Params.HISTORY_STOPS_SECONDS).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A fragment the user has left has no resources to draw with.
                if (!isAdded()) return;
                if (response.code() == 200) {

                    try {
                        // The reply must be an object with an items array. If the key is missing,
                        // JSONException is thrown here, before anything has been cleared.
                        JSONArray itemsArray = new JSONObject(response.body().string()).getJSONArray("items");
                        // A new device's trip replaces the last one's list and drawing.
                        historyItems.clear();
                        map.clear();
                        // The card is hidden first and shown again only if a trip is drawn, so an
                        // empty result leaves a blank map with no details.
                        cardDetail.setVisibility(View.GONE);
                        // Keep only entries with status 1 or 2
                        for (int i = 0; i < itemsArray.length(); i++) {
                            // Each element needs an integer status. An element without one throws
                            // JSONException, which ends the parse with the list only partly
                            // filled.
                            if (itemsArray.getJSONObject(i).getInt("status") == 1 || itemsArray.getJSONObject(i).getInt("status") == 2) {
                                Gson gson = new Gson();
                                HistoryItem item = gson.fromJson(itemsArray.getJSONObject(i).toString(), HistoryItem.class);
                                historyItems.add(item);
                            }
                        }

                        // This guards only the empty list. historyIndex must still be below
                        // historyItems.size().
                        if (historyItems.size() > 0) {
                            HistoryItem item = historyItems.get(historyIndex);


                            // The chosen entry must hold at least one point, because the first and
                            // last points are read for the pins. With a single point, both pins
                            // sit on the same spot.
                            List<com.evdetor.tracker.responses.history.item.ItemsItem> location = item.getItems();

                            // Lines are 10 pixels wide and geodesic, so long legs follow the
                            // earth's curve.
                            PolylineOptions polylineOptions = new PolylineOptions().width(10).color(Color.parseColor("#2ea8d1")).geodesic(true);


                            // Points are joined in list order, so the line follows the recorded
                            // sequence.
                            for (com.evdetor.tracker.responses.history.item.ItemsItem itemsItem : location) {
                                LatLng point = new LatLng(itemsItem.getLat(), itemsItem.getLng());
                                polylineOptions.add(point);


                            }


                            // The cast requires pin_a and pin_b to be bitmap drawables; a drawable
                            // of another kind would fail the cast.
                            BitmapDrawable bitmapdraw1 = (BitmapDrawable) getResources().getDrawable(R.drawable.pin_a);
                            Bitmap b1 = bitmapdraw1.getBitmap();

                            BitmapDrawable bitmapdraw2 = (BitmapDrawable) getResources().getDrawable(R.drawable.pin_b);
                            Bitmap b2 = bitmapdraw2.getBitmap();

                            LatLng latLng1 = new LatLng(location.get(0).getLat(), location.get(0).getLng());

                            LatLng latLng2 = new LatLng(location.get(location.size() - 1).getLat(), location.get(location.size() - 1).getLng());


                            // Each pin is scaled to its own width and height, so it keeps the
                            // drawable's pixel size.
                            Bitmap smallMarker1 = Bitmap.createScaledBitmap(b1, b1.getWidth(), b1.getHeight(), false);
                            Bitmap smallMarker2 = Bitmap.createScaledBitmap(b2, b2.getWidth(), b2.getHeight(), false);

                            // pin_a marks the first point and pin_b the last. flat(false) keeps
                            // the pins facing the screen when the map tilts.
                            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(smallMarker1)).position(latLng1).flat(false);
                            MarkerOptions markerOptions2 = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(smallMarker2)).position(latLng2).flat(false);


                            map.addMarker(markerOptions);
                            map.addMarker(markerOptions2);
                            map.addPolyline(polylineOptions);
                            // The camera centers on the first point at zoom 17 rather than fitting
                            // the whole route.
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(polylineOptions.getPoints().get(0), 17));
                            // The speed text is built but then hidden; only distance and time show
                            // on the card.
                            textSpeed.setText(getString(R.string.text_speed) + item.getAverageSpeed() + getString(R.string.text_kph));
                            textSpeed.setVisibility(View.GONE);
                            textDistance.setText(getString(R.string.text_distance) + item.getDistance() + getString(R.string.text_kilometer));
                            textTime.setText(getString(R.string.text_duration) + item.getTime());
                            cardDetail.setVisibility(View.VISIBLE);

                        }


                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(Params.TAG, "onResponse Code:" + response.code());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * When the hint turns true on a fragment that is already resumed, the lifecycle does not call
     * onResume again. It is called here so the map and data still load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A fragment that is resumed but hidden skips the map load until its hint turns true.
        if (!getUserVisibleHint()) {
            return;
        }

        // The Handler posts to the thread that created it, here the main thread, so the MapView
        // calls run there one second later.
        new Handler().postDelayed(() -> {

            // MapView needs its lifecycle forwarded; onCreateView gave it onCreate. getMapAsync then
            // delivers the map on the main thread. Each visible resume repeats this, including
            // getDevices.
            mapView.onResume();
            mapView.getMapAsync(googleMap -> {

                map = googleMap;

                // The compass, zoom buttons and map toolbar are turned off.
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.getUiSettings().setAllGesturesEnabled(true);
                // Devices load only once the map exists, and that is what lets getHistory draw on
                // it.
                getDevices();
            });
        }, 1000);

    }

    @Override
    public void onPause() {
        // The pause is forwarded to the MapView before the fragment's own onPause runs.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the view, so it is destroyed along with the view, not with the
        // fragment.
        mapView.onDestroy();
        super.onDestroyView();
    }
}
