/*
 * Shows the user's tracked vehicles on one map screen, with a speedometer, a sensor callout and an
 * address lookup. The screen switches between a MapLibre street map and a Google satellite map. A
 * Timer polls the device groups through the app's API, and each reply rebuilds the group and
 * device spinners. It then redraws either the selected device or, when the last "all devices"
 * entry is chosen, every device with a positive latitude, fitting the camera to their bounds. Each
 * draw runs loadDeviceInfo, which sets currentCar and the sensor text, then addCarOnMap, which
 * loads the icon with Picasso and passes it to the shown map's marker method; that method records
 * lastPosition and lastAngle for the next rotation. On MapLibre the direction button toggles a
 * navigation mode that draws a driving route from the phone to the device, and onResume and
 * onPause start and stop the polling.
 */
package com.evdetor.tracker.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.App;
import com.evdetor.tracker.MyService;
import com.evdetor.tracker.Params;
import com.evdetor.tracker.Pref;
import com.evdetor.tracker.R;
import com.evdetor.tracker.activities.BaseActivity;
import com.evdetor.tracker.adapters.MapLibreCallout;
import com.evdetor.tracker.adapters.MyInfoWindowAdapter;
import com.evdetor.tracker.responses.devices.DeviceGroupsResponseItem;
import com.evdetor.tracker.responses.devices.DevicesResponse;
import com.evdetor.tracker.responses.devices.ItemsItem;
import com.evdetor.tracker.responses.devices.SensorsItem;
import com.evdetor.tracker.responses.devices.TailItem;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.LocationComponentActivationOptions;
import org.maplibre.android.location.modes.CameraMode;
import org.maplibre.android.location.modes.RenderMode;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.plugins.annotation.Line;
import org.maplibre.android.plugins.annotation.LineManager;
import org.maplibre.android.plugins.annotation.LineOptions;
import org.maplibre.android.plugins.annotation.Symbol;
import org.maplibre.android.plugins.annotation.SymbolManager;
import org.maplibre.android.plugins.annotation.SymbolOptions;
import org.maplibre.android.style.layers.Property;

import saman.zamani.persiandate.PersianDate;

/**
 * Registered as the Google map view's OnMapReadyCallback and as the LocationListener given to
 * LocationManager, so onMapReady and onLocationChanged are delivered to this fragment.
 */
public class LocationFragment extends Fragment implements OnMapReadyCallback, LocationListener {
    /**
     * Zoom used when a single device is drawn and when the MapLibre camera centres on the phone's
     * own location.
     */
    private static final float SINGLE_DEVICE_ZOOM = 16f;
    /**
     * Navigation redraws the route at most once per this many milliseconds; maybeReroute compares
     * it with the time since the last request.
     */
    private static final long NAV_MIN_INTERVAL_MS = 6000L;
    /**
     * The user or the device must have moved at least this many metres since the last route
     * request before maybeReroute asks for a new one.
     */
    private static final float NAV_MIN_DISTANCE_M = 20f;

    /**
     * Both map views are bound, but applyMapVisibility shows only the one that mapType selects and
     * hides the other.
     */
    @BindView(R.id.map)
    MapView mapViewGoogle;
    @BindView(R.id.osm)
    org.maplibre.android.maps.MapView mapViewMapLibre;
    /**
     * The callout card and its text are handed to MapLibreCallout, which positions them over the
     * MapLibre map when a car symbol is tapped.
     */
    @BindView(R.id.map_callout)
    CardView callout;
    @BindView(R.id.map_callout_text)
    TextView calloutText;

    @BindView(R.id.button_map_style)
    ImageButton btnMapStyle;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.button_direction)
    ImageButton btnDirection;
    @BindView(R.id.spinner_devices_groups)
    MaterialSpinner spinnerDevicesGroups;
    @BindView(R.id.spinner_devices)
    MaterialSpinner spinnerDevices;
    @BindView(R.id.speedView)
    PointerSpeedometer speedometer;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    private boolean isSatView = false;
    /**
     * Zoom shared by both maps. The camera idle listeners write it, the zoom buttons step it by 2,
     * and the GPS button reuses it on the Google map.
     */
    private float zoomLevel = 16f;
    /**
     * Device last passed to loadDeviceInfo; getAddress and the tvAddress click read its
     * coordinates, so the address shown belongs to whichever car was prepared most recently.
     */
    ItemsItem currentCar;
    /**
     * symbolManager, style and mapLibreMap stay null until the MapLibre style has loaded; every
     * MapLibre drawing path checks them and returns early before then.
     */
    SymbolManager symbolManager;
    Style style;
    MapLibreCallout mapLibreCallout;
    MapLibreMap mapLibreMap;

    @BindView(R.id.card_nav_info)
    CardView cardNavInfo;
    @BindView(R.id.text_nav_info)
    TextView textNavInfo;

    /**
     * True while an in-app route between the phone and the device is shown; only the MapLibre
     * branch of the direction button turns it on.
     */
    boolean navMode = false;
    LineManager lineManager;
    /**
     * The one drawn route line; each new route deletes it before creating a replacement, and
     * clearRoute deletes it and sets it to null.
     */
    Line routeLine;

    /**
     * Time and both endpoints of the last route request; maybeReroute measures elapsed time and
     * movement against these to throttle requests.
     */
    long lastRouteTime = 0L;
    Location lastRouteUserLoc = null;
    LatLng lastRouteDeviceLoc = null;

    SweetAlertDialog loading;
    LocationManager locationManager;
    /**
     * Latest phone location, from getLastKnownLocation or onLocationChanged. It stays null until
     * permission is granted and a fix exists.
     */
    Location location;
    Handler handler;
    LocationListener locationListener;
    /**
     * Text built by the latest loadDeviceInfo call; the MapLibre callout and the single-device
     * Google marker title show it.
     */
    String sensorData = "";
    private Context context;
    ArrayList<String> sensorDataList = new ArrayList<>();
    GoogleMap map;
    List<TailItem> tails;
    Marker marker;
    Pref pref;
    LatLng iran = new LatLng(35.6977114, 51.4034201);
    /**
     * In show-all mode, every device of the group in loop order, including those skipped for
     * latitude at or below zero, so a marker's tag is its index here.
     */
    ArrayList<ItemsItem> currentCarListForShowAll = new ArrayList<>();
    ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Picasso holds only a weak reference to a Target, so each target is kept in this list until
     * its load succeeds or fails; otherwise the callback could be collected before the icon
     * arrives.
     */
    private final List<Target> pendingTargets = new ArrayList<>();

    /**
     * Inflates the layout, sets its direction, binds views and starts both maps. MapLibre starts
     * directly; the Google view's lifecycle calls and getMapAsync are posted to the main looper
     * and run after this method returns. The two spinner listeners set here drive manual selection
     * between polls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location, container, false);

        // The whole layout runs right-to-left when the saved language is "fa", and left-to-right
        // for any other language.
        v.setLayoutDirection(new Pref(getActivity()).getLanguage().equals("fa") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ButterKnife.bind(this, v);


        pref = new Pref(container.getContext());
        tails = new ArrayList<>();

        loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);

        // Starts at (0, 0) rather than null; the marker methods overwrite it with each drawn
        // device's position.
        lastPosition = new LatLng(0, 0);


        // The separate map-change button is hidden; the style button toggles between the two maps
        // instead.
        v.findViewById(R.id.button_map_change).setVisibility(View.GONE);
        btnMapStyle.setVisibility(View.VISIBLE);


        loadMapLibre(savedInstanceState);
        new android.os.Handler().postDelayed(() -> {
            mapViewGoogle.onCreate(savedInstanceState);
            mapViewGoogle.onResume();
            mapViewGoogle.getMapAsync(this);
        }, 0);


        // The screen always opens on MapLibre; the style button saves later choices with
        // pref.setMapType.
        mapType = "maplibre";
        applyMapVisibility();


        // Shared by the GPS button, navigation, the permission result and the lifecycle methods
        // for last-known fixes and update registration.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }


        // Picking a group ends navigation or clears the route, resets the device to the first one
        // and rebuilds the device names with the same labels getDevices uses. It then draws that
        // first device. Drawing waits until the Google map is ready (map != null), even while
        // MapLibre is the map being shown.
        spinnerDevicesGroups.setOnItemSelectedListener((view, position, id, item) -> {


            // getDevices reads selectedGroup on every poll, so the chosen group survives later
            // refreshes.
            selectedGroup = position;
            if (navMode) stopNav();
            else clearRoute();
            selectedDevice = 0;
            // Saving index 0 makes the next poll keep the first device of the new group instead of
            // an index from the old one.
            pref.setCurrentDevice(selectedDevice);
            devicesName.clear();
            devices = deviceGroups.get(position).getItems();
            for (ItemsItem device : devices) {
                // Devices with a positive speed get a car emoji before the name and a suffix with
                // their speed in K/h; stopped devices show the bare name.
                if (device.getSpeed() > 0) {
                    String moving = " (در حال حرکت: " + device.getSpeed() + " K/h)";
                    devicesName.add("🚗  " + device.getName() + moving);
                } else {
                    devicesName.add(device.getName());
                }
            }
            // The "all devices" entry goes last, as getDevices adds it.
            if (devices.size() > 1)
                devicesName.add(App.context.getString(R.string.all_devices));

            spinnerDevices.setItems(devicesName);
            spinnerDevices.setSelectedIndex(selectedDevice);

            if (map != null) {

                ItemsItem currentDevice = devices.get(selectedDevice);
                speedometer.speedTo(currentDevice.getSpeed());
                LatLng currentPosition = new LatLng(currentDevice.getLat(), currentDevice.getLng());


                // loadDeviceInfo sets currentCar and the shared sensor text before addCarOnMap
                // runs, and tag 0 marks the single drawn device.
                String sensorData = loadDeviceInfo(currentDevice);
                addCarOnMap(0, currentPosition, SINGLE_DEVICE_ZOOM, currentDevice.getIcon().getPath(), currentDevice.getOnline(), sensorData, shouldRotateIcon(currentDevice), courseOrNull(currentDevice));

            }
        });

        // Any position except the last selects and saves that device. The last position, which
        // exists only when the group has more than one device, switches to show-all.
        spinnerDevices.setOnItemSelectedListener((view, position, id, item) -> {
            isShowAll = false;
            if (navMode) stopNav();
            else clearRoute();
            if (map != null) {

                // Example: three devices give four names, so position 3 is show-all and positions
                // 0 to 2 are single devices.
                if (devicesName.size() > 1 && position == devicesName.size() - 1) {

                    isShowAll = true;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    org.maplibre.android.geometry.LatLngBounds.Builder builderMapLibre = new org.maplibre.android.geometry.LatLngBounds.Builder();
                    currentCarListForShowAll.clear();
                    // Each redraw replaces the earlier icons, one per car.
                    if (symbolManager != null) symbolManager.deleteAll();
                    map.clear();
                    // count follows the device's index in devices, also for skipped ones, so each
                    // marker's tag matches its place in currentCarListForShowAll.
                    int count = 0;

                    boolean added = false;
                    for (ItemsItem device : devices) {
                        currentCarListForShowAll.add(device);
                        // Devices with latitude at or below zero are listed but get no marker and
                        // are left out of the bounds.
                        if (device.getLat() > 0) {
                            // The speedometer reads 0 in show-all mode, since no single speed
                            // applies to the whole group.
                            speedometer.speedTo(0);
                            LatLng currentPosition = new LatLng(device.getLat(), device.getLng());
                            builder.include(currentPosition);
                            builderMapLibre.include(new org.maplibre.android.geometry.LatLng(device.getLat(), device.getLng()));
                            String sensorData = loadDeviceInfo(device);
                            // The 17f zoom does not move the camera here, because show-all markers
                            // skip camera moves; the bounds below frame all cars instead.
                            addCarOnMap(count, currentPosition, 17f, device.getIcon().getPath(), device.getOnline(), sensorData, shouldRotateIcon(device), courseOrNull(device));
                            added = true;
                        }
                        count++;
                    }

                    // added guards the bounds build, because LatLngBounds.Builder.build() throws
                    // when no point was included.
                    if (added) {
                        if (mapType.equalsIgnoreCase("google")) {
                            // Padding 0 fits the bounds edge to edge; the camera jumps to the
                            // bounds and then the same update is animated.
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
                            map.moveCamera(cu);
                            map.animateCamera(cu);
                        } else {

                            zoomMapLibreToBounds(builderMapLibre);
                        }
                    }
                } else {

                    selectedDevice = position;
                    pref.setCurrentDevice(position);

                    ItemsItem currentDevice = devices.get(position);
                    speedometer.speedTo(currentDevice.getSpeed());
                    LatLng currentPosition = new LatLng(currentDevice.getLat(), currentDevice.getLng());

                    String sensorData = loadDeviceInfo(currentDevice);
                    addCarOnMap(0, currentPosition, SINGLE_DEVICE_ZOOM, currentDevice.getIcon().getPath(), currentDevice.getOnline(), sensorData, shouldRotateIcon(currentDevice), courseOrNull(currentDevice));
                }

            }


        });

        return v;
    }

    /**
     * Exactly one map view is visible. Any mapType other than "google" (compared
     * case-insensitively) shows MapLibre.
     */
    private void applyMapVisibility() {
        if (mapType.equalsIgnoreCase("google")) {
            mapViewGoogle.setVisibility(View.VISIBLE);
            mapViewMapLibre.setVisibility(View.GONE);
            return;
        }

        mapViewGoogle.setVisibility(View.GONE);
        mapViewMapLibre.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards onCreate to the MapLibre view. Once map and style are ready, it creates the line
     * and symbol managers, the callout and the click and camera listeners, moves to a fixed start
     * view and starts polling.
     */
    public void loadMapLibre(Bundle bundle) {
        mapViewMapLibre.onCreate(bundle);
        mapViewMapLibre.getMapAsync(map -> {
            mapLibreMap = map;
            mapLibreMap.getUiSettings().setLogoEnabled(false);
            mapLibreMap.getUiSettings().setAttributionEnabled(false);
            mapLibreMap.setStyle(new Style.Builder().fromUri("https://maps.tracker-maps.example/tiles/styles/base-streets/style.json"), style -> {
                this.style = style;
                lineManager = new LineManager(mapViewMapLibre, mapLibreMap, style);
                symbolManager = new SymbolManager(mapViewMapLibre, mapLibreMap, style);
                // Car symbols draw even when they overlap each other or map labels, so no car in
                // show-all mode is hidden by collision.
                symbolManager.setIconAllowOverlap(true);
                symbolManager.setIconIgnorePlacement(true);
                // A tapped car symbol opens its callout; returning true marks the click as
                // handled.
                symbolManager.addClickListener(symbol -> {
                    onMapLibreMarkerClick(symbol);
                    return true;
                });
                mapLibreCallout = new MapLibreCallout(mapLibreMap, callout, calloutText);

                // Tapping the map hides any open callout; returning false leaves the click
                // unconsumed for other listeners.
                mapLibreMap.addOnMapClickListener(point -> {
                    if (mapLibreCallout != null) mapLibreCallout.hide();
                    return false;
                });

                mapLibreMap.getUiSettings().setCompassEnabled(true);

                // Fixed start view at zoom 5, shown until the first device draw moves the camera.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new org.maplibre.android.geometry.LatLng(32.4279, 53.6880))
                        .zoom(5.0)
                        .build();
                mapLibreMap.moveCamera(org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(cameraPosition));

                // Each time the camera settles, zoomLevel follows it. isZoomOnMap turns true at
                // zoom 8 or more, which stops show-all polls from refitting the camera over a user
                // who has zoomed in.
                mapLibreMap.addOnCameraIdleListener(() -> {
                    zoomLevel = (float) mapLibreMap.getCameraPosition().zoom;
                    isZoomOnMap = zoomLevel >= 8f;
                });

                // Both this style callback and onMapReady call loadData; startPolling cancels any
                // earlier timer first, so only one timer runs.
                loadData();
            });
        });
    }

    /**
     * Opens the callout for a tapped symbol with the shared sensor text or, in show-all mode, with
     * the text of the car whose index is the symbol's data. It then appends the looked-up address.
     * In show-all mode the lookup also makes that car current, so getAddress fetches the tapped
     * car's address.
     */
    private void onMapLibreMarkerClick(@NonNull Symbol symbol) {
        String sensorText = sensorData;

        if (isShowAll && symbol.getData() != null && !symbol.getData().isJsonNull()) {
            int index = symbol.getData().getAsInt();
            // Indexes outside the current show-all list are ignored, and the shared text is shown
            // instead.
            if (index >= 0 && index < currentCarListForShowAll.size()) {
                ItemsItem clickedCar = currentCarListForShowAll.get(index);
                sensorText = loadDeviceInfo(clickedCar);
            }
        }

        if (mapLibreCallout != null) {
            // The callout is offset by 40 dp, converted to pixels for this screen's density.
            mapLibreCallout.show(symbol.getLatLng(), sensorText, dpToPxMapLibre(40));
        }

        // sensorText is reassigned above, so the lambda needs this separate unchanged copy.
        String shownText = sensorText;
        getAddress(address -> {
            // A null or empty address, which is what a network failure delivers, leaves the
            // callout text as it was.
            if (address == null || address.isEmpty()) return;
            textAddress.setText(address);
            if (mapLibreCallout != null) mapLibreCallout.setText(shownText + "\n 📍 " + address);
        });
    }

    /**
     * Example: 40 dp on a screen with density 2.0 gives 80 px.
     */
    private float dpToPxMapLibre(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Fits the MapLibre camera to the collected points with 80 px padding. With no map it does
     * nothing, and any exception from building the bounds or animating is printed and dropped.
     */
    private void zoomMapLibreToBounds(org.maplibre.android.geometry.LatLngBounds.Builder builder) {
        if (mapLibreMap == null) return;
        try {
            org.maplibre.android.geometry.LatLngBounds bounds = builder.build();
            mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngBounds(bounds, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last drawn device position. It serves as the old point for the next rotation bearing, as the
     * direction target and as the navigation destination.
     */
    LatLng lastPosition;
    /**
     * Indexes into deviceGroups and devices that persist across polls; the device index is also
     * saved in Pref.
     */
    int selectedGroup = 0, selectedDevice = 0;
    List<ItemsItem> devices = new ArrayList<>();
    List<DeviceGroupsResponseItem> deviceGroups = new ArrayList<>();
    List<String> deviceGroupsNames = new ArrayList<>();
    /**
     * One label per device, plus a final "all devices" entry when the group has more than one
     * device.
     */
    List<String> devicesName = new ArrayList<>();


    /**
     * Configures the Google map: traffic on, most built-in controls off and the custom info window
     * adapter. Both addCarOnMap overloads return until map is set here, so markers on either map
     * wait for this callback.
     */
    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        map = googleMap;

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // The adapter renders the marker title, which holds the sensor text and later the
        // backticked address.
        map.setInfoWindowAdapter(new MyInfoWindowAdapter(requireActivity()));
        map.setTrafficEnabled(true);
        if (mapType.equalsIgnoreCase("google")) map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);


        // In show-all mode the marker's string tag indexes currentCarListForShowAll.
        // loadDeviceInfo makes that car current, so the address fetched below is the clicked
        // car's.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (isShowAll) {
                    int tag = Integer.parseInt(marker.getTag().toString());
                    ItemsItem clickedCar = currentCarListForShowAll.get(tag);
                    loadDeviceInfo(clickedCar);
                }
                getAddress(new OnGetAddress() {
                    @Override
                    public void onSuccess(String address) {
                        // The title keeps the address between backticks. Any earlier backticked
                        // address is cut out before the new one is appended, so repeated clicks
                        // never stack addresses. Example: "Speed 5`old`" becomes "Speed 5`new`".
                        String marker_snippet = marker.getTitle();
                        String address_pattern = "`([\\s\\S]*?)`";
                        Pattern address_regex = Pattern.compile(address_pattern);
                        Matcher matcher = address_regex.matcher(marker_snippet);
                        String marker_address = matcher.find() ? "`" + matcher.group(1) + "`" : "";
                        marker.setTitle(marker.getTitle().replace(marker_address, "") + "`" + address + "`");
                        // Hiding and showing again redraws the open info window with the updated
                        // title.
                        marker.hideInfoWindow();
                        marker.showInfoWindow();
                    }
                });
                // Returning false keeps the Google map's default handling, which opens the info
                // window and centres the camera on the marker.
                return false;
            }
        });
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                com.google.android.gms.maps.model.CameraPosition cameraPosition = map.getCameraPosition();
                // Same threshold as the MapLibre idle listener: zoom 8 or more marks the user as
                // zoomed in.
                isZoomOnMap = cameraPosition.zoom >= 8f;
            }
        });

        loadData();
    }


    /**
     * Callback for getAddress. It runs on the UI thread with either the wrapped address or an
     * empty string.
     */
    public interface OnGetAddress {
        void onSuccess(String address);
    }

    /**
     * Either "google" or "maplibre", compared case-insensitively everywhere.
     */
    String mapType = "maplibre";
    /**
     * True while the all-devices entry is chosen. It decides whether earlier markers are kept, how
     * taps find their car and whether polls frame all cars.
     */
    boolean isShowAll = false;

    /**
     * Looks up the address of currentCar, so loadDeviceInfo must have run first. On a successful
     * response the delegate gets a wrapped, prefixed address on the UI thread. On a network
     * failure it gets "", also on the UI thread. A non-2xx response, or one that arrives after
     * the fragment is detached, does not call it at all.
     */
    public void getAddress(OnGetAddress delegate) {
        // A new client is built for each lookup.
        OkHttpClient client = new OkHttpClient();
        // The trailing seconds value makes the request URL change every second.
        String url = "https://tracker-maps.example/geo_address?lat=" + currentCar.getLat() + "&lon=" + currentCar.getLng() + "&_=" + System.currentTimeMillis() / 1000;
        Request request = new Request.Builder().url(url).build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String myResponse = response.body().string();
                    // OkHttp calls back on a background thread, so views are touched only on the
                    // UI thread. A detached fragment has no activity to run it on.
                    if (!isAdded()) return;
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with 70 characters and spaces at 27 and 55, both spaces
                            // become newlines, and the loop stops when index reaches 85, past the
                            // end.
                            StringBuilder stringBuilder = new StringBuilder(myResponse);
                            int index = 0;
                            for (; ; ) {
                                index += 30; // Break at the last space before every 30 characters
                                if (index >= stringBuilder.length()) {
                                    break;
                                }
                                index = stringBuilder.lastIndexOf(" ", index);
                                if (index == -1) {
                                    break;
                                }
                                stringBuilder.replace(index, index + 1, "\n");
                            }
                            // The delegate gets the wrapped text behind a pin emoji and a fixed
                            // label.
                            delegate.onSuccess("📍 آدرس: " + stringBuilder.toString());

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (!isAdded()) return;
                // Failures deliver an empty string, which the callers treat as "no address" and
                // skip.
                requireActivity().runOnUiThread(() -> delegate.onSuccess(""));
            }
        });
    }

    /**
     * Only one polling timer exists at a time; startPolling cancels the previous one before
     * creating another.
     */
    Timer timer;

    public void loadData() {
        startPolling();
    }

    /**
     * The first poll runs after 100 ms, then one runs every pref.getMapDelay() ms at a fixed rate
     * on the timer's thread. getDevices only enqueues a Retrofit call, whose callback runs on the
     * main thread on Android, so spinner and map work happens there.
     */
    private void startPolling() {
        stopPolling();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getDevices();
            }
        }, 100, pref.getMapDelay());
    }

    /**
     * Cancelling the timer stops future ticks; a request already enqueued still delivers its
     * response.
     */
    private void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True once the shown map's camera is at zoom 8 or more; show-all polls then leave the camera
     * alone.
     */
    boolean isZoomOnMap = false;

    /**
     * A single ButterKnife handler serves the five map buttons and dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.button_map_style, R.id.button_direction, R.id.button_gps, R.id.button_map_zoom_in, R.id.button_map_zoom_out})
    void OnClick(View v) {
        // The GPS button needs both fine and coarse permission. Without them it explains in a
        // dialog, requests both with code 1004, which onRequestPermissionsResult handles, and
        // returns.
        if (R.id.button_gps == v.getId()) {

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            } else {

                SweetAlertDialog permissionDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                permissionDialog.setTitleText(getString(R.string.warning));
                permissionDialog.setContentText("برای نمایش مکان شما، نیاز به دسترسی مکان\u200cنما می\u200cباشد.");
                permissionDialog.setCancelable(false);
                permissionDialog.setConfirmText(getString(R.string.ok));
                permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                    permissionDialog.dismiss();
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
                });
                permissionDialog.setCancelText(getString(R.string.cancel));
                permissionDialog.setCancelClickListener(sweetAlertDialog -> {
                    permissionDialog.dismiss();
                });
                permissionDialog.show();
                return;
            }
            // The Google map shows its own my-location layer; MapLibre shows its location
            // component instead.
            if (mapType.equalsIgnoreCase("google") && map != null) {
                try {
                    map.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                enableMapLibreLocationPuck();
            }

            // Updates are registered only while no location is known, from both GPS and network,
            // at most once per 5 s and only after 100 m of movement.
            if (location == null) {
                try {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            5000,
                            100, this);
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            5000,
                            100, this);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            // With GPS off the user is sent to the system location settings. Otherwise the camera
            // centres on the known location, at zoomLevel on Google and SINGLE_DEVICE_ZOOM on
            // MapLibre.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.warning));
                sweetAlertDialog.setContentText(getString(R.string.text_gps_off));
                sweetAlertDialog.setConfirmText(getString(R.string.ok));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                sweetAlertDialog.show();
            } else {
                if (location != null) {
                    if (mapType.equalsIgnoreCase("google")) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomLevel));
                    } else if (mapLibreMap != null) {
                        mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngZoom(new org.maplibre.android.geometry.LatLng(location.getLatitude(), location.getLongitude()), SINGLE_DEVICE_ZOOM));
                    }
                }
            }
        } else if (R.id.button_map_style == v.getId()) {
            // Switching maps ends navigation first, since routes exist only on MapLibre.
            if (navMode) stopNav();

            if (mapType.equalsIgnoreCase("google")) {
                mapType = "maplibre";
            } else {
                mapType = "google";
                if (map != null) map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
            // The choice is saved, but onCreateView still opens the screen on MapLibre.
            pref.setMapType(mapType);
            applyMapVisibility();

        } else if (R.id.button_direction == v.getId()) {
            // On Google this hands lastPosition to an external directions app; on MapLibre the
            // same button toggles in-app navigation.
            if (lastPosition != null) {
                if (mapType.equalsIgnoreCase("google")) {
                    startDirectionActivity(lastPosition.latitude, lastPosition.longitude);
                } else {

                    if (navMode) stopNav();
                    else startNav();
                }
            }
        } else if (R.id.button_map_zoom_in == v.getId()) {
            // Zoom buttons step the shown map by two levels from zoomLevel, which the camera-idle
            // listeners keep current.
            // Without the Google map (not ready yet) MapLibre keeps the zoom in its own range.
            if (map == null || zoomLevel < map.getMaxZoomLevel()) {
                zoomLevel += 2;
            }

            zoomShownMap();
        } else if (R.id.button_map_zoom_out == v.getId()) {
            if (map == null || zoomLevel > map.getMinZoomLevel()) {
                zoomLevel -= 2;
            }

            zoomShownMap();
        }
    }

    /** Moves the shown map's camera to zoomLevel around its current target. */
    private void zoomShownMap() {
        if (mapType.equalsIgnoreCase("google"))
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoomLevel));
        else
            mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngZoom(mapLibreMap.getCameraPosition().target, zoomLevel));
    }

    /**
     * The MapLibre location component is activated once per fragment; later calls only enable it
     * again.
     */
    boolean locationComponentActivated = false;

    /**
     * Shows the phone's position on MapLibre once the style is fully loaded and either location
     * permission is granted, and otherwise returns silently. COMPASS render mode shows the
     * heading, and CameraMode.NONE keeps the camera from following the user.
     */
    private void enableMapLibreLocationPuck() {
        if (mapLibreMap == null || style == null || !style.isFullyLoaded()) return;

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationComponent locationComponent = mapLibreMap.getLocationComponent();
                if (!locationComponentActivated) {
                    locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(requireContext(), style).useDefaultLocationEngine(true).build());
                    locationComponentActivated = true;
                }
                locationComponent.setLocationComponentEnabled(true);
                locationComponent.setRenderMode(RenderMode.COMPASS);
                locationComponent.setCameraMode(CameraMode.NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new bitmap rotated by degree with a matrix, with filtering on; for angles that are
     * not multiples of 90 the result is larger than the input.
     */
    public Bitmap RotateMyBitmap(Bitmap bitmap, float degree) {
        Matrix mat = new Matrix();
        mat.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
    }

    /**
     * Draws one car symbol on MapLibre from a loaded icon. It returns unless the map, style and
     * symbol manager exist and the fragment is visible. The angle comes from computeRotation, and
     * afterwards lastAngle and lastPosition are updated and navigation may reroute.
     */
    public void showMapLibreMarker(int tag, double lat, double lng, double zoom, String sensorData, Bitmap icon, String onlineState, boolean rotateMarker, LatLng oldPosition, @Nullable Float markerCourse, float oldMarkerAngle) {
        if (mapLibreMap == null || symbolManager == null || style == null || !isVisible()) return;
        LatLng position = new LatLng(lat, lng);
        float markerAngle = computeRotation(oldPosition, position, markerCourse, rotateMarker, oldMarkerAngle);
        // A single device replaces every symbol and closes the callout. In show-all mode each
        // redraw starts from no symbols and adds one per device.
        if (!isShowAll) {
            symbolManager.deleteAll();
            if (mapLibreCallout != null) mapLibreCallout.hide();
        }
        // Each tag gets its own style image name, so show-all icons added for different cars never
        // overwrite each other.
        String iconName = "car_" + tag;
        // The icon is drawn at twice its width and height, without filtering.
        Bitmap bitmap = Bitmap.createScaledBitmap(icon, icon.getWidth() * 2, icon.getHeight() * 2, false);
        style.addImage(iconName, bitmap);
        // The tag is stored as symbol data so onMapLibreMarkerClick can find the car, and the
        // rotation is 0 for icons that should stay upright.
        SymbolOptions options = new SymbolOptions().withLatLng(new org.maplibre.android.geometry.LatLng(lat, lng)).withIconImage(iconName).withIconRotate(rotateMarker ? markerAngle : 0f).withData(new JsonPrimitive(tag)).withIconAnchor(Property.ICON_ANCHOR_CENTER);
        symbolManager.create(options);

        // The camera follows a single device, but not during navigation, so the route framing
        // stays in place.
        if (!isShowAll && !navMode) mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngZoom(new org.maplibre.android.geometry.LatLng(lat, lng), zoom));
        lastAngle = markerAngle;
        lastPosition = position;
        // This runs after lastPosition is updated, so a reroute uses the device's new position as
        // its destination.
        maybeReroute();
    }


    /**
     * Skips the poll when BaseActivity reports no internet, and otherwise fetches all device
     * groups with the user's API hash. A 200 reply rebuilds the lists, restores the saved
     * selection and redraws. Other codes and failures are only logged, and the next timer tick
     * tries again.
     */
    public void getDevices() {

        Log.e(Params.TAG, "getDevices: Run");
        if (getActivity() instanceof BaseActivity && !((BaseActivity) getActivity()).isInternetAvailable()) {

            Log.e(Params.TAG, "getDevices: offline, skipping");
            return;
        }
        BaseActivity.api.getDevices(BaseActivity.pref.getUserApiHash()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.code() == 200) {

                    // The lists are emptied before parsing, so a parse error leaves them empty
                    // until the next successful poll.
                    deviceGroups.clear();
                    deviceGroupsNames.clear();
                    devicesName.clear();
                    devices.clear();
                    try {
                        String json = response.body().string();
                        // The body is a JSON array of groups, and Gson parses each element into a
                        // DeviceGroupsResponseItem.
                        JSONArray groupsJson = new JSONArray(json);
                        JSONObject firstGroupJson = groupsJson.getJSONObject(0);
                        DevicesResponse deviceResponse = new Gson().fromJson(firstGroupJson.toString(), DevicesResponse.class);
                        for (int i = 0; i < groupsJson.length(); i++) {
                            DeviceGroupsResponseItem devicesGroup = new Gson().fromJson(groupsJson.getString(i), DeviceGroupsResponseItem.class);
                            deviceGroups.add(devicesGroup);
                        }

                        for (DeviceGroupsResponseItem group : deviceGroups) {
                            deviceGroupsNames.add(group.getTitle());
                        }

                        if (!isShowAll) {
                            spinnerDevicesGroups.setItems(deviceGroupsNames);
                            spinnerDevicesGroups.setSelectedIndex(selectedGroup);
                        }


                        devices = deviceResponse.getItems();

                        ItemsItem currentDevice = null;

                        devicesName = new ArrayList<>();

                        // Devices come from the saved group index, so a group picked in the
                        // spinner survives each refresh.
                        devices = deviceGroups.get(selectedGroup).getItems();
                        selectedDevice = pref.getCurrentDevice();
                        // An index saved for a longer list (another group, or the Remote tab's
                        // list of all devices) falls back to the first device; a group without
                        // devices has nothing to show.
                        if (devices.isEmpty()) return;
                        if (selectedDevice >= devices.size()) selectedDevice = 0;
                        currentDevice = devices.get(selectedDevice);
                        // Labels match the group spinner listener: moving devices get the car
                        // emoji and speed suffix.
                        for (ItemsItem item : devices) {
                            if (item.getSpeed() > 0) {
                                String moving = " (در حال حرکت: " + item.getSpeed() + " K/h)";
                                devicesName.add("🚗  " + item.getName() + moving);
                            } else {
                                devicesName.add(item.getName());
                            }
                        }

                        if (devices.size() > 1)
                            devicesName.add(App.context.getString(R.string.all_devices));

                        spinnerDevices.setItems(devicesName);

                        // In show-all mode the device spinner goes back to the last entry, so the
                        // all-devices choice survives the refresh.
                        if (!isShowAll) {
                            spinnerDevices.setSelectedIndex(selectedDevice);
                            speedometer.speedTo(currentDevice.getSpeed());
                        } else
                            spinnerDevices.setSelectedIndex(devicesName.size() - 1);
                        LatLng newLocation = new LatLng(currentDevice.getLat(), currentDevice.getLng());

                        // Drawing needs an attached fragment; onDetach sets context to null.
                        if (context != null) {
                            if (isShowAll) {
                                isShowAll = true;
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                org.maplibre.android.geometry.LatLngBounds.Builder builderMapLibre = new org.maplibre.android.geometry.LatLngBounds.Builder();
                                currentCarListForShowAll.clear();
                                // Each redraw replaces the earlier icons, one per car.
                                if (symbolManager != null) symbolManager.deleteAll();
                                if (map != null) map.clear();

                                int count = 0;
                                boolean added = false;
                                for (ItemsItem device : devices) {
                                    currentCarListForShowAll.add(device);
                                    if (device.getLat() > 0) {
                                        speedometer.speedTo(0);
                                        LatLng currentPosition = new LatLng(device.getLat(), device.getLng());
                                        builder.include(currentPosition);
                                        builderMapLibre.include(new org.maplibre.android.geometry.LatLng(device.getLat(), device.getLng()));
                                        String sensorData = loadDeviceInfo(device);
                                        addCarOnMap(count, currentPosition, 17f, device.getIcon().getPath(), device.getOnline(), sensorData, shouldRotateIcon(device), courseOrNull(device));
                                        added = true;
                                    }
                                    count++;
                                }

                                // The camera is refitted only while the user has not zoomed to 8
                                // or more, so periodic refreshes never undo a manual zoom.
                                if (!isZoomOnMap && added) {
                                    if (mapType.equalsIgnoreCase("google")) {
                                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
                                        map.moveCamera(cu);
                                        map.animateCamera(cu);
                                    } else {
                                        zoomMapLibreToBounds(builderMapLibre);
                                    }
                                }
                            } else {
                                // lastPosition becomes the tail's last point when a tail exists,
                                // and otherwise the reported location. addCarOnMap reads it as the
                                // old position, so the bearing fallback runs from the tail's end
                                // to the current point.
                                List<TailItem> tails = currentDevice.getTail();
                                if (tails != null && !tails.isEmpty()) {
                                    TailItem lastTail = tails.get(tails.size() - 1);
                                    lastPosition = new LatLng(lastTail.getLat(), lastTail.getLng());
                                } else {
                                    lastPosition = newLocation;
                                }
                                // The returned text is not used here; the call sets sensorData and
                                // currentCar, which the six-argument addCarOnMap and getAddress
                                // read.
                                loadDeviceInfo(currentDevice);

                                // The six-argument overload always uses SINGLE_DEVICE_ZOOM and the
                                // shared sensor text.
                                addCarOnMap(0, newLocation, currentDevice.getIcon().getPath(), currentDevice.getOnline(), shouldRotateIcon(currentDevice), courseOrNull(currentDevice));


                            }
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                    }

                } else {
                    Log.e(Params.TAG, "getDevices onResponse Code:" + response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.e(Params.TAG, "getDevices: failed, will retry on next poll: " + t.getLocalizedMessage());
            }

        });


    }


    /**
     * Loads the icon at the server address plus imageUrl and draws it on whichever map is shown
     * when the bitmap arrives. The old position and angle are captured now, before the
     * asynchronous load. It does nothing until the Google map is ready and the fragment is
     * attached, and it removes the previous Google marker first.
     */
    public void addCarOnMap(int tag, LatLng location, String imageUrl, String onlineState, boolean rotateMarker, @Nullable Float markerCourse) {
        String image = pref.getServer() + imageUrl;

        if (map != null && context != null) {
            if (marker != null) marker.remove();

            LatLng markerPosition = new LatLng(location.latitude, location.longitude);
            LatLng oldMarkerPosition = lastPosition != null ? new LatLng(lastPosition.latitude, lastPosition.longitude) : null;
            float oldMarkerAngle = lastAngle;

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The map is chosen when the bitmap lands, so switching maps during the load
                    // draws on the new map.
                    pendingTargets.remove(this);
                    if (mapType.equalsIgnoreCase("google"))
                        showGoogleMapMarker(tag, bitmap, markerPosition, SINGLE_DEVICE_ZOOM, sensorData, onlineState, rotateMarker, oldMarkerPosition, markerCourse, oldMarkerAngle);
                    else
                        showMapLibreMarker(tag, markerPosition.latitude, markerPosition.longitude, SINGLE_DEVICE_ZOOM, sensorData, bitmap, onlineState, rotateMarker, oldMarkerPosition, markerCourse, oldMarkerAngle);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }
            };
            pendingTargets.add(target);
            // On a failed load Picasso calls onBitmapFailed with the car_on drawable, which only
            // releases the target, so no marker is drawn for that attempt.
            Picasso.get().load(image).error(R.drawable.car_on).into(target);
        }
    }


    /**
     * Makes the given car current and builds its multi-line info text: name, speed, stop time,
     * each sensor, report time and protocol. It stores the text in sensorData, moves the
     * speedometer and sets lastAngle when the course is known. It runs before each marker draw and
     * on marker taps.
     */
    public String loadDeviceInfo(ItemsItem currentCar) {
        this.currentCar = currentCar;
        // The timestamp is in seconds; appending three zeros as text turns it into milliseconds.
        // Example: a timestamp of 12 becomes 12000.
        long time = Long.parseLong(currentCar.getTimestamp() + "" + "000");

        StringBuilder sensorBuilder = new StringBuilder();

        // Each call replaces the tvAddress click listener. A click reads the car that is current
        // at click time through LocationFragment.this and writes the wrapped address into
        // textAddress.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OkHttpClient client = new OkHttpClient();
                String url = "https://tracker-maps.example/geo_address?lat=" + LocationFragment.this.currentCar.getLat() + "&lon=" + LocationFragment.this.currentCar.getLng() + "&_=" + System.currentTimeMillis() / 1000;
                Request request = new Request.Builder().url(url).build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String myResponse = response.body().string();
                            if (!isAdded()) return;
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StringBuilder stringBuilder = new StringBuilder(myResponse);
                                    int index = 0;
                                    for (; ; ) {
                                        index += 30; // Break at the last space before every 30 characters
                                        if (index >= stringBuilder.length()) {
                                            break;
                                        }
                                        index = stringBuilder.lastIndexOf(" ", index);
                                        if (index == -1) {
                                            break;
                                        }
                                        stringBuilder.replace(index, index + 1, "\n");
                                    }
                                    textAddress.setText(stringBuilder.toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }
                });
            }
        });

        sensorBuilder.append(" 🚘 ");
        sensorBuilder.append(getString(R.string.device_name)).append(" : ").append(currentCar.getName()).append("\n");
        sensorBuilder.append(" 🚗 ").append(getString(R.string.text_speed)).append(" : ").append(currentCar.getSpeed()).append(getString(R.string.text_kph)).append("\n");

        sensorBuilder.append(" ⚪ ").append(getString(R.string.stop_time_tv)).append(" : ").append(currentCar.getStopDuration()).append("\n");
        if (currentCar.getSensorsItems() != null) {
            for (SensorsItem sensor : currentCar.getSensorsItems()) {
                sensorBuilder.append(" 🔵 ").append(sensor.getName()).append(" : ").append(sensor.getValue()).append("\n");
            }
        }
        // For "fa" the time is shown as a Persian calendar date plus hour and minute in the
        // default time zone. Minutes are not zero-padded, so 09:05 reads 9:5.
        if (pref.getLanguage().equals("fa")) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            PersianDate pdate = new PersianDate(calendar.getTimeInMillis());
            sensorBuilder.append(" 🕗 ").append(getString(R.string.text_time_)).append(pdate.getShYear()).append("/").append(pdate.getShMonth()).append("/").append(pdate.getShDay()).append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE));

        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Every other language gets yyyy/MM/dd HH:mm in the default locale and time zone.
            sensorBuilder.append(" 🕗 ").append(getString(R.string.text_time_)).append(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time)));
        }

        sensorBuilder.append("\n ⭕ ").append(getString(R.string.protocol_tv)).append(" : ").append(currentCar.getProtocol()).append("\n");

        sensorData = sensorBuilder.toString();


        speedometer.speedTo(currentCar.getSpeed());

        // A negative course means unknown and leaves lastAngle unchanged; otherwise it is
        // normalized, so 370 becomes 10.
        if (currentCar.getCourse() >= 0) {
            lastAngle = normalizeAngle(currentCar.getCourse());
        }

        return sensorBuilder.toString();
    }

    /**
     * Works like the other overload, but takes the zoom and this car's own text. In show-all mode
     * it also keeps the earlier Google markers, so every car stays on the map.
     */
    public void addCarOnMap(int tag, LatLng location, float zoomLevel, String imageUrl, String onlineState, String sensorData, boolean rotateMarker, @Nullable Float markerCourse) {
        // The MapLibre branch below reads the shared sensorData when the bitmap lands, so show-all
        // stores each car's text there first.
        if (isShowAll) this.sensorData = sensorData;

        String image;

        image = (pref.getServer() + imageUrl);

        if (map != null) {
            // In show-all mode the redraw's other markers are kept so every device stays visible.
            if (marker != null && !isShowAll) marker.remove();

            LatLng markerPosition = new LatLng(location.latitude, location.longitude);
            LatLng oldMarkerPosition = lastPosition != null ? new LatLng(lastPosition.latitude, lastPosition.longitude) : null;
            float oldMarkerAngle = lastAngle;

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    pendingTargets.remove(this);
                    // The Google marker's title is this car's own text, the sensorData argument.
                    if (mapType.equalsIgnoreCase("google"))
                        showGoogleMapMarker(tag, bitmap, markerPosition, zoomLevel, sensorData, onlineState, rotateMarker, oldMarkerPosition, markerCourse, oldMarkerAngle);
                    else
                        showMapLibreMarker(tag, markerPosition.latitude, markerPosition.longitude, zoomLevel, LocationFragment.this.sensorData, bitmap, onlineState, rotateMarker, oldMarkerPosition, markerCourse, oldMarkerAngle);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }
            };
            pendingTargets.add(target);
            Picasso.get().load(image).error(R.drawable.car_on).into(target);
        }
    }

    /**
     * Adds a flat Google marker with the icon at double size, the given text as its title and the
     * tag as a string. A single device clears the map and centres the camera on it. The angle from
     * computeRotation is applied and saved with the position for the next draw.
     */
    public void showGoogleMapMarker(int tag, Bitmap icon_bitmap, LatLng markerPosition, float zoomLevel, String snippet, String onlineCategory, boolean rotateMarker, LatLng oldMarkerPosition, @Nullable Float markerCourse, float oldMarkerAngle) {

        // Each draw registers the camera idle listener again, which keeps the shared zoomLevel in
        // step with the Google camera.
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LocationFragment.this.zoomLevel = map.getCameraPosition().zoom;
            }
        });
        // As on MapLibre, a single device replaces every marker, also those left from show-all.
        if (!isShowAll) map.clear();
        Bitmap icon_bitmap_scaled = Bitmap.createScaledBitmap(icon_bitmap, icon_bitmap.getWidth() * 2, icon_bitmap.getHeight() * 2, false);
        // A flat marker lies on the map surface, so its rotation stays relative to north when the
        // user rotates the map.
        MarkerOptions marker_options = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(icon_bitmap_scaled)).position(markerPosition).flat(true).title(snippet);
        marker = map.addMarker(marker_options);
        // The tag is stored as a string because onMarkerClick reads it back with Integer.parseInt.
        marker.setTag("" + tag);

        if (!isShowAll)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, zoomLevel));
        float angle = computeRotation(oldMarkerPosition, markerPosition, markerCourse, rotateMarker, oldMarkerAngle);

        marker.setRotation(angle);
        lastAngle = angle;

        lastPosition = markerPosition;

    }

    /**
     * Last applied marker angle in degrees, normalized to [0, 360); computeRotation falls back to
     * it when neither course nor bearing is available.
     */
    float lastAngle = 0;


    /**
     * Bearing from oldPos to newPos in degrees within [0, 360), from Location.bearingTo. It is NaN
     * when either point is null or both are equal. Example: bearingTo gives -90 for a point due
     * west, which normalizes to 270.
     */
    public float getAngle(LatLng oldPos, LatLng newPos) {
        if (oldPos == null || newPos == null) {
            return Float.NaN;
        }

        if (Double.compare(oldPos.latitude, newPos.latitude) == 0
                && Double.compare(oldPos.longitude, newPos.longitude) == 0) {
            return Float.NaN; // Bearing is undefined when points are identical.
        }

        Location from = new Location("start");
        from.setLatitude(oldPos.latitude);
        from.setLongitude(oldPos.longitude);

        Location to = new Location("end");
        to.setLatitude(newPos.latitude);
        to.setLongitude(newPos.longitude);

        return normalizeAngle(from.bearingTo(to));
    }

    /**
     * Picks a marker angle in this order: 0 when the icon should not rotate, else the device's
     * course, else the bearing from the old to the new position, else the normalized fallback.
     * Example: no course, equal positions and a fallback of 450 give 90.
     */
    private float computeRotation(LatLng oldPos, LatLng newPos, @Nullable Float courseDeg, boolean rotateMarker, float fallbackAngle) {
        if (!rotateMarker) {
            return 0f;
        }

        Float course = normalizeCourse(courseDeg);
        if (course != null) {
            return course;
        }

        float bearing = getAngle(oldPos, newPos);
        if (!Float.isNaN(bearing)) {
            return bearing;
        }

        return normalizeAngle(fallbackAngle);
    }

    /**
     * Normalizes a course to [0, 360); a null or NaN course gives null, so callers can fall
     * through to the bearing.
     */
    private Float normalizeCourse(@Nullable Float courseDeg) {
        if (courseDeg == null) {
            return null;
        }
        float normalized = normalizeAngle(courseDeg);
        if (Float.isNaN(normalized)) {
            return null;
        }
        return normalized;
    }

    /**
     * Maps an angle into [0, 360). Java's % keeps the sign, so -30 % 360 is -30, which then
     * becomes 330. NaN passes through unchanged.
     */
    private float normalizeAngle(float angle) {
        if (Float.isNaN(angle)) {
            return Float.NaN;
        }
        float normalized = angle % 360f;
        return normalized < 0 ? normalized + 360f : normalized;
    }

    /**
     * Gives the device's course as a Float in [0, 360), or null for a null item or a negative
     * (unknown) course.
     */
    @Nullable
    private Float courseOrNull(ItemsItem item) {
        if (item == null) {
            return null;
        }
        int course = item.getCourse();
        if (course < 0) {
            return null;
        }
        return normalizeCourse((float) course);
    }

    /**
     * Icons whose type is "icon" (in any case) stay upright; every other type, and devices with no
     * icon data, are rotated.
     */
    private boolean shouldRotateIcon(ItemsItem item) {
        if (item == null || item.getIcon() == null) {
            return true;
        }
        return !"icon".equalsIgnoreCase(item.getIcon().getType());
    }


    /**
     * When a pager marks this page visible while it is already resumed, onResume runs again to
     * restart polling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * The MapLibre view always resumes, but device polling and MyService event polling start only
     * while the fragment is the user-visible page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapViewMapLibre != null) mapViewMapLibre.onResume();
        if (getUserVisibleHint()) {
            startPolling();
            MyService service = MyService.getInstance();
            if (service != null) service.startEventPolling();
            // Location updates that onPause removed start again once the user has a fix.
            if (location != null) {
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 100, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 100, this);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapLibre's MapView needs its start and stop calls forwarded from the host lifecycle.
        if (mapViewMapLibre != null) mapViewMapLibre.onStart();
    }

    @Override
    public void onStop() {
        if (mapViewMapLibre != null) mapViewMapLibre.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapViewMapLibre != null) mapViewMapLibre.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The symbol manager is destroyed before the MapLibre view it draws on, and the Google
        // view is destroyed to match its onCreate in onCreateView.
        if (symbolManager != null) symbolManager.onDestroy();
        if (mapViewMapLibre != null) mapViewMapLibre.onDestroy();
        if (mapViewGoogle != null) mapViewGoogle.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the MapLibre view saves its state here.
        if (mapViewMapLibre != null) mapViewMapLibre.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (mapViewMapLibre != null) mapViewMapLibre.onPause();
        // Pausing removes location updates and stops both device and event polling. onResume
        // restarts polling and registers location updates again.
        locationManager.removeUpdates(this);
        stopPolling();
        MyService myService = MyService.getInstance();
        if (myService != null) myService.stopEventPolling();
        super.onPause();
    }

    /**
     * Stores each fix from GPS or network and lets navigation decide whether the route needs
     * redrawing.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        Log.e(Params.TAG, "onLocationChanged: " + location.getLatitude() + "," + location.getLongitude());

        maybeReroute();
    }

    /**
     * Handles code 1004 from the GPS button and startNav. Only the first result is checked, which
     * is fine location since both requests list it first. On a grant it turns on the shown map's
     * location display, reads the last GPS fix, registers updates and centres the camera; on a
     * denial a dialog explains that the position cannot be shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {


            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (mapType.equalsIgnoreCase("google") && map != null) {

                    try {
                        map.setMyLocationEnabled(true);
                        // The Google branch continues only with fine permission; coarse alone
                        // stops after enabling the location layer.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        location = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                5000,
                                100, this);
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                5000,
                                100, this);
                        if (location != null) {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomLevel));

                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            enableMapLibreLocationPuck();
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 100, this);
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 100, this);
                            if (location != null && mapLibreMap != null) {
                                mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngZoom(new org.maplibre.android.geometry.LatLng(location.getLatitude(), location.getLongitude()), SINGLE_DEVICE_ZOOM));

                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                return;
            } else {

                SweetAlertDialog d = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                d.setTitleText(getString(R.string.warning));
                d.setContentText("بدون دسترسی به موقعیت مکانی، امکان نمایش موقعیت شما وجود ندارد.");
                d.setConfirmText(getString(R.string.ok));
                d.setConfirmClickListener(sweetAlertDialog -> {
                    d.dismiss();

                });
                d.show();
            }
        }
    }


    /**
     * Opens a chooser for apps that handle a driving-directions view URI with the given point as
     * the destination.
     */
    public void startDirectionActivity(double lat, double lng) {
        String uri = "http://maps.google.com/maps?f=d&hl=en&daddr=" + lat + "," + lng;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.select_direction_app)));
    }


    /**
     * Starts in-app navigation to the drawn device on MapLibre. It needs the map, the line manager
     * and a device position, and refuses in show-all mode with a toast. It requests permission
     * when neither permission is granted and needs a phone location. It then tints the button,
     * shows the location puck and draws the first route with the camera fitted to it.
     */
    private void startNav() {
        if (mapLibreMap == null || lineManager == null || lastPosition == null) return;

        if (isShowAll) {
            Toast.makeText(getContext(), getString(R.string.select_a_device), Toast.LENGTH_SHORT).show();
            return;
        }

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
            return;
        }

        // Falls back from the GPS last-known fix to the network one, and registers updates from
        // both providers either way.
        if (location == null) {
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 100, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 100, this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        if (location == null) {
            Toast.makeText(getContext(), getString(R.string.text_gps_off), Toast.LENGTH_SHORT).show();
            return;
        }

        navMode = true;
        updateNavButton();
        enableMapLibreLocationPuck();
        routeNow(true);
    }

    /**
     * Clears the route, both reroute baselines and the info card, so the next startNav routes from
     * scratch.
     */
    private void stopNav() {
        navMode = false;
        updateNavButton();
        clearRoute();
        lastRouteUserLoc = null;
        lastRouteDeviceLoc = null;
        if (cardNavInfo != null) cardNavInfo.setVisibility(View.GONE);
    }

    /**
     * The direction button is tinted with the main colour while navigating and cleared otherwise.
     */
    private void updateNavButton() {
        if (btnDirection == null) return;
        if (navMode)
            btnDirection.setColorFilter(ContextCompat.getColor(requireContext(), R.color.main));
        else btnDirection.clearColorFilter();
    }

    /**
     * Time and both endpoints are recorded before the request, so maybeReroute throttles from the
     * request time even if the reply is slow or fails.
     */
    private void routeNow(boolean fitCamera) {
        if (location == null || lastPosition == null) return;
        lastRouteUserLoc = location;
        lastRouteDeviceLoc = new LatLng(lastPosition.latitude, lastPosition.longitude);
        lastRouteTime = System.currentTimeMillis();

        double uLat = location.getLatitude(), uLng = location.getLongitude();
        double dLat = lastPosition.latitude, dLng = lastPosition.longitude;
        fetchAndDrawRoute(uLat, uLng, dLat, dLng, fitCamera);
    }

    /**
     * Runs on each phone fix and each MapLibre device draw. It reroutes only in single-device
     * navigation while visible, at least 6 s after the last request, once either end has moved 20
     * m; a missing baseline counts as unlimited movement. Example: 8 s later, user moved 5 m,
     * device 25 m, so it reroutes.
     */
    private void maybeReroute() {
        if (!navMode || isShowAll || location == null || lastPosition == null) return;
        if (!isVisible()) return;

        long now = System.currentTimeMillis();
        if (now - lastRouteTime < NAV_MIN_INTERVAL_MS) return;

        float movedU = (lastRouteUserLoc == null) ? Float.MAX_VALUE : location.distanceTo(lastRouteUserLoc);
        float movedD = (lastRouteDeviceLoc == null) ? Float.MAX_VALUE : distanceMeters(lastPosition.latitude, lastPosition.longitude, lastRouteDeviceLoc.latitude, lastRouteDeviceLoc.longitude);

        if (movedU >= NAV_MIN_DISTANCE_M || movedD >= NAV_MIN_DISTANCE_M) routeNow(false);

    }

    /**
     * Distance in metres between two points, taken from the first slot of
     * Location.distanceBetween's result array.
     */
    private float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] res = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, res);
        return res[0];
    }

    /**
     * Deletes the drawn route, if any, and leaves navMode and the baselines as they are.
     */
    private void clearRoute() {
        if (lineManager != null && routeLine != null) {
            lineManager.delete(routeLine);
            routeLine = null;
        }
    }


    /**
     * Asks for a full-geometry driving route from the phone to the device and turns the first
     * route's GeoJSON line into points. On the UI thread it replaces the drawn line, may fit the
     * camera with 100 px padding and shows distance and time while navigating. Any error, non-Ok
     * code, empty route list or line with fewer than two points leaves the old line in place.
     */
    private void fetchAndDrawRoute(double uLat, double uLng, double dLat, double dLng, boolean fitCamera) {
        // OSRM-style driving route request; coordinates are given as lng,lat
        String url = "https://maps.tracker-maps.example/route/v1/driving/" + uLng + "," + uLat + ";" + dLng + "," + dLat + "?overview=full&geometries=geojson";

        OkHttpClient client = new OkHttpClient();
        Request req = new Request.Builder().url(url).build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    return;
                }
                String body = response.body().string();

                try {
                    JSONObject root = new JSONObject(body);
                    String code = root.optString("code");
                    if (!"Ok".equalsIgnoreCase(code)) return;

                    JSONArray routes = root.getJSONArray("routes");
                    if (routes.length() == 0) return;

                    JSONObject route0 = routes.getJSONObject(0);
                    double distanceM = route0.optDouble("distance", 0);
                    double durationS = route0.optDouble("duration", 0);

                    JSONObject geometry = route0.getJSONObject("geometry");
                    JSONArray coords = geometry.getJSONArray("coordinates"); // [lng,lat]

                    List<org.maplibre.android.geometry.LatLng> pts = new ArrayList<>();
                    org.maplibre.android.geometry.LatLngBounds.Builder b = new org.maplibre.android.geometry.LatLngBounds.Builder();

                    for (int i = 0; i < coords.length(); i++) {
                        JSONArray c = coords.getJSONArray(i);
                        double lng = c.getDouble(0);
                        double lat = c.getDouble(1);
                        org.maplibre.android.geometry.LatLng p = new org.maplibre.android.geometry.LatLng(lat, lng);
                        pts.add(p);
                        b.include(p);
                    }

                    // A line needs at least two points, and a detached fragment has no activity to
                    // run the UI work on.
                    if (pts.size() < 2 || !isAdded()) return;

                    requireActivity().runOnUiThread(() -> {
                        // Checked again on the UI thread because the route reply arrives
                        // asynchronously.
                        if (lineManager == null) return;

                        if (routeLine != null) {
                            lineManager.delete(routeLine);
                            routeLine = null;
                        }

                        routeLine = lineManager.create(new LineOptions().withLatLngs(pts).withLineColor("#1E88E5").
                                        withLineWidth(4f));

                        if (fitCamera) {
                            try {
                                mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngBounds(b.build(), 100));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (navMode && cardNavInfo != null && textNavInfo != null) {
                            // Distance is rounded to hundreds of metres, then divided by 10.0 to
                            // show one decimal, and minutes are rounded up. Example: 12345 m and
                            // 125 s show as 12.3 km and 3 minutes.
                            int km = (int) Math.round(distanceM / 100.0);
                            int mins = (int) Math.ceil(durationS / 60.0);
                            textNavInfo.setText("🚗 " + km / 10.0 + " " + getString(R.string.text_kilometer) + " • " + mins + " " + getString(R.string.text_minute));
                            cardNavInfo.setVisibility(View.VISIBLE);
                        }

                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Drawing code checks this context, so markers are drawn only while the fragment is
        // attached.
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;

    }
}
