/*
 * Shows a vehicle's recorded trips and stops for a time range on one of two maps, a MapLibre
 * street map or a Google satellite map, with a summary card below. onCreate reads the device and
 * range from the intent extras and prepares both maps. Whichever map is active when it becomes
 * ready fetches the history, and the map style button switches the active map and fetches again.
 * Entries with status 1 or 2 are kept, status 2 being drawn as a stop, and all of them are drawn
 * together with totals on the card. The courses button then lets the user pick one entry, which
 * replaces the drawing and fills the card with that entry alone. The map_type field decides which
 * map is visible, which ready callback loads the history and which draw method runs.
 */
package com.evdetor.tracker.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evdetor.tracker.Params;
import com.evdetor.tracker.R;
import com.evdetor.tracker.adapters.CoursesDialog;
import com.evdetor.tracker.adapters.MapLibreCallout;
import com.evdetor.tracker.adapters.MyInfoWindowAdapter;
import com.evdetor.tracker.responses.history.item.HistoryItem;
import com.evdetor.tracker.responses.history.item.ItemsItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.plugins.annotation.LineManager;
import org.maplibre.android.plugins.annotation.LineOptions;
import org.maplibre.android.plugins.annotation.SymbolManager;
import org.maplibre.android.plugins.annotation.SymbolOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saman.zamani.persiandate.PersianDate;

public class CourseActivity extends BaseActivity {

    @BindView(R.id.button_direction)
    ImageButton btnDirection;
    @BindView(R.id.card_detail)
    CardView cardDetail;
    @BindView(R.id.button_courses)
    Button btnCourses;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_distance)
    TextView textDistance;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_start)
    TextView textStart;
    @BindView(R.id.text_end)
    TextView textEnd;
    @BindView(R.id.text_speed_top)
    TextView textSpeedTop;
    @BindView(R.id.text_speed_avg)
    TextView textSpeedAvg;
    /**
     * Card and text that MapLibreCallout places over the MapLibre map when a stop symbol is
     * tapped.
     */
    @BindView(R.id.map_callout) CardView callout;
    @BindView(R.id.map_callout_text) TextView calloutText;
    @BindView(R.id.button_map_style) ImageButton btnMapStyle;
    /**
     * Both map views share the screen; applyMapVisibility keeps exactly one of them visible.
     */
    @BindView(R.id.osm) org.maplibre.android.maps.MapView mapViewOSM;
    @BindView(R.id.map) MapView mapViewGoogle;
    /**
     * Null until the delayed Google setup has run and its map is ready; drawCourseGoogle and
     * onResume test it.
     */
    GoogleMap googleMap;
    MapLibreMap mapLibreMap;
    /**
     * Both managers stay null until the MapLibre style has loaded, and the MapLibre draw methods
     * return early while they are null.
     */
    SymbolManager symbolManager;
    LineManager lineManager;

    Bundle bundle;
    int device;
    String startDate, endDate, startTime, endTime;
    /**
     * Set only by the Google single-entry drawing of a stop.
     */
    LatLng latLngParked;
    String deviceName;
    /**
     * Destination for the direction button, set when a single stop entry is drawn on either map.
     */
    double parkedLat, parkedLng;
    MapLibreCallout mapLibreCallout;

    /**
     * Google map objects are kept here so that every redraw can remove them; MapLibre clears its
     * drawings with deleteAll instead.
     */
    List<Marker> markersGoogle = new ArrayList<>();
    List<Marker> arrowsGoogle = new ArrayList<>();
    List<Polyline> polylinesGoogle = new ArrayList<>();

    /**
     * "google" selects the Google map and any other value the MapLibre map, compared without
     * regard to case.
     */
    String map_type = "maplibre";
    /**
     * Runs the delayed Google setup; its pending task is removed in onDestroy.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);

        // The style button is the only map toggle on this screen, so the other toggle is hidden.
        findViewById(R.id.button_map_change).setVisibility(View.GONE);
        findViewById(R.id.button_back).setOnClickListener(v -> finish());

        btnMapStyle.setVisibility(View.VISIBLE);
        // The screen always starts on MapLibre, whatever onClick saved earlier through
        // pref.setMapType.
        map_type = "maplibre";
        applyMapVisibility();

        // Without extras neither map is set up and no history is requested.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            device = bundle.getInt("device");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            deviceName = bundle.getString("name");
            // The device name is appended directly to the resource text, with nothing placed
            // between them.
            textTitle.setText(getString(R.string.car_course) + deviceName);
            Log.i("CourseActivity", startDate + " " + startTime + " -> " + endDate + " " + endTime);

            // MapLibre is set up at once, while the Google setup is only scheduled here and runs a
            // second later.
            setupMapLibre(savedInstanceState);
            setupGoogle(savedInstanceState);
        }
    }

    private void applyMapVisibility() {
        if (map_type.equalsIgnoreCase("google")) {
            mapViewGoogle.setVisibility(View.VISIBLE);
            mapViewOSM.setVisibility(View.GONE);
        } else {
            mapViewGoogle.setVisibility(View.GONE);
            mapViewOSM.setVisibility(View.VISIBLE);
        }
    }

    private void setupMapLibre(Bundle savedInstanceState) {
        // The view needs onCreate before getMapAsync, and it gets the rest of its lifecycle calls
        // from the overrides at the end of the class.
        mapViewOSM.onCreate(savedInstanceState);
        mapViewOSM.getMapAsync(mapLibreMap -> {
            this.mapLibreMap = mapLibreMap;
            mapLibreMap.getUiSettings().setLogoEnabled(false);
            mapLibreMap.getUiSettings().setAttributionEnabled(false);

            // The images and annotation managers are created inside the style callback because
            // both need the loaded style.
            mapLibreMap.setStyle(new Style.Builder()
                    .fromUri("https://maps.tracker.example/tiles/styles/streets/style.json"), style -> {
                // These names must match the withIconImage strings used in the MapLibre draw
                // methods.
                addStyleImage(style, "arrow_red", R.drawable.arrow_red);
                addStyleImage(style, "pin_a", R.drawable.pin_a);
                addStyleImage(style, "pin_b", R.drawable.pin_b);
                addStyleImage(style, "route_stop", R.drawable.route_stop);

                lineManager = new LineManager(mapViewOSM, mapLibreMap, style);
                symbolManager = new SymbolManager(mapViewOSM, mapLibreMap, style);
                // Allowing overlap keeps every arrow and pin on screen even where icons collide,
                // rather than letting collision placement hide some of them.
                symbolManager.setIconAllowOverlap(true);
                symbolManager.setIconIgnorePlacement(true);

                symbolManager.addClickListener(symbol -> {
                    // Only stop symbols carry data, their stop title, so taps on arrows and pins
                    // return false and are not consumed.
                    if (symbol.getData() != null && !symbol.getData().isJsonNull()) {
                        // The third argument is 48 dp converted to pixels by dpToPx.
                        mapLibreCallout.show(symbol.getLatLng(), symbol.getData().getAsString(),
                                dpToPx(48));
                        return true;
                    }
                    return false;
                });

                // Created after the click listener is registered; this is harmless because the
                // listener only runs on a later tap, when the field is already set.
                mapLibreCallout = new MapLibreCallout(mapLibreMap, callout, calloutText);
                // Any tap on the map closes an open callout; returning false leaves the tap
                // unconsumed.
                mapLibreMap.addOnMapClickListener(latLng -> {
                    if (mapLibreCallout != null) mapLibreCallout.hide();
                    return false;
                });

                // If the user already switched to Google before the style loaded, this callback
                // does not load; the Google path loads instead.
                if (!map_type.equalsIgnoreCase("google")) {
                    loadHistory();
                }
            });
        });
    }

    /**
     * For example, on a screen with density 2.0, 48 dp gives 96 px.
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private void addStyleImage(Style style, String name, int resId) {
        // The cast requires a bitmap-based drawable; any other drawable type would throw
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
        style.addImage(name, bitmap);
    }

    private void setupGoogle(Bundle savedInstanceState) {
        // The Google view gets onCreate and onResume only inside this task, 1000 ms after setup,
        // so it has no lifecycle state before then.
        handler.postDelayed(() -> {
            mapViewGoogle.onCreate(savedInstanceState);
            mapViewGoogle.onResume();

            mapViewGoogle.getMapAsync(googleMap -> {
                this.googleMap = googleMap;
                this.googleMap.getUiSettings().setCompassEnabled(false);
                this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                this.googleMap.getUiSettings().setZoomControlsEnabled(false);
                this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                this.googleMap.getUiSettings().setAllGesturesEnabled(true);
                this.googleMap.setTrafficEnabled(false);
                this.googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(this));
                // Returning true consumes every marker tap, so the map's default tap handling
                // never runs. An info window opens only for markers with a title, which in this
                // class are the stop markers added by drawCourseGoogle.
                this.googleMap.setOnMarkerClickListener(marker -> {
                    if (marker != null && marker.getTitle() != null && marker.getTitle().length() > 0) {
                        marker.showInfoWindow();
                    } else if (marker != null) {
                        marker.hideInfoWindow();
                    }
                    return true;
                });

                // Satellite is set here for a load made by this callback; onClick sets it when the
                // user switches to an already ready map.
                if (map_type.equalsIgnoreCase("google")) {
                    this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    loadHistory();
                }
            });
        }, 1000);
    }

    private void loadHistory() {
        // Uses the device and range taken from the intent extras in onCreate.
        getHistory(device, startDate, startTime, endDate, endTime);
    }

    public void getHistory(int device_id, String from_date, String from_time, String to_date, String to_time) {
        // The progress dialog cannot be dismissed by the user; both callbacks cancel it before
        // doing anything else.
        SweetAlertDialog pd = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pd.setCancelable(false);
        pd.setContentText(getString(R.string.text_loading));
        pd.show();

        api.getHistory(pref.getUserApiHash(), device_id, from_date, from_time, to_date, to_time, Params.HISTORY_STOPS_SECONDS)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        pd.cancel();
                        Log.e(Params.TAG, "getHistory onResponse: " + call.request().url());
                        // Only status 200 is parsed; any other code shows the no-history dialog,
                        // which closes the screen.
                        if (response.code() == 200) {
                            try {
                                // The body is read as a single string; a failure while reading it
                                // falls into the IOException branch below.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                JSONArray jsonArray = jsonObject.getJSONArray("items");
                                List<HistoryItem> historyItemList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject historyItemObject = jsonArray.getJSONObject(i);
                                    int status = historyItemObject.getInt("status");
                                    // Entries with any other status are dropped before mapping.
                                    // For example, statuses 1, 3, 2 keep the first and third
                                    // entries.
                                    if (status == 1 || status == 2) {
                                        // Each kept entry is turned back into a JSON string and
                                        // then mapped to HistoryItem by Gson.
                                        HistoryItem historyItem = new Gson().fromJson(historyItemObject.toString(), HistoryItem.class);
                                        historyItemList.add(historyItem);
                                    }
                                }

                                if (historyItemList.size() > 0) {
                                    // The map is chosen when the response arrives, not when the
                                    // request was sent, so a toggle made in the meantime sends the
                                    // drawing to the map that is now active.
                                    if (map_type.equalsIgnoreCase("google")) {
                                        drawCourseGoogle(historyItemList);
                                    } else {
                                        drawCourseMapLibre(historyItemList);
                                    }
                                } else {
                                    showNoHistoryDialog();
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                showNoHistoryDialog();
                            }
                        } else {
                            Log.e(Params.TAG, "onResponse Code:" + response.code());
                            showNoHistoryDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        pd.cancel();
                        // On a network failure the error dialog's confirm button closes the
                        // screen.
                        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        dialog.setCancelable(false);
                        dialog.setTitleText(getString(R.string.oops));
                        dialog.setContentText(getString(R.string.no_internet));
                        dialog.setConfirmText(getString(R.string.close));
                        dialog.setConfirmClickListener(sweetAlertDialog -> finish());
                        dialog.show();
                        Log.e(Params.TAG, "onFailure:" + t.getLocalizedMessage());
                    }
                });
    }

    private void showNoHistoryDialog() {
        // Showing a dialog while the activity is finishing would attach it to a closing window, so
        // nothing is shown then.
        if (isFinishing()) return;
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.oops));
        dialog.setContentText(getString(R.string.no_courses_found));
        dialog.setConfirmText(getString(R.string.close));
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            dialog.cancel();
            finish();
        });
        dialog.show();
    }

    /**
     * Draws one entry on the Google map without clearing anything itself; the courses dialog
     * handler removes earlier objects first. It reads the first and last point, so the entry must
     * have at least one point.
     */
    public void drawHistoryItemGoogle(HistoryItem historyItem) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<ItemsItem> itemsList = historyItem.getItems();
        PolylineOptions polylineOptions = new PolylineOptions().color(Color.parseColor("#101dff")).width(10).geodesic(true);

        for (int i = 0; i < itemsList.size(); i++) {
            ItemsItem itemsItem = itemsList.get(i);
            LatLng point = new LatLng(itemsItem.getLat(), itemsItem.getLng());
            builder.include(point);
            polylineOptions.add(point);

            // Arrows go only on interior points, each turned toward the next point. For example, 5
            // points give arrows at indices 1, 2 and 3, while 2 points give none.
            if (i > 0 && i != itemsList.size() - 1 && itemsList.size() > 2) {
                ItemsItem itemsItemNext = itemsList.get(i + 1);
                LatLng nextPoint = new LatLng(itemsItemNext.getLat(), itemsItemNext.getLng());
                // The arrow bitmap is enlarged by 16 px in each dimension before it becomes the
                // icon.
                Bitmap bitmap_arrow = ((BitmapDrawable) getResources().getDrawable(R.drawable.arrow_red)).getBitmap();
                // In this single-entry view, stops get no arrows.
                if (historyItem.getStatus() != 2) {
                    arrowsGoogle.add(googleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap_arrow,
                                    bitmap_arrow.getWidth() + 16, bitmap_arrow.getHeight() + 16, false)))
                            .rotation(getAngle(point, nextPoint))
                            .position(point)
                            .flat(false)));
                }
            }
        }

        Bitmap bitmap_a = ((BitmapDrawable) getResources().getDrawable(R.drawable.pin_a)).getBitmap();
        Bitmap bitmap_b = ((BitmapDrawable) getResources().getDrawable(R.drawable.pin_b)).getBitmap();
        Bitmap bitmap_stop = ((BitmapDrawable) getResources().getDrawable(R.drawable.route_stop)).getBitmap();
        LatLng firstPoint = new LatLng(itemsList.get(0).getLat(), itemsList.get(0).getLng());
        LatLng lastPoint = new LatLng(itemsList.get(itemsList.size() - 1).getLat(), itemsList.get(itemsList.size() - 1).getLng());
        // A stop is marked at its first point, which is the same position as firstPoint.
        LatLng parkedPoint = new LatLng(itemsList.get(0).getLat(), itemsList.get(0).getLng());
        // The show and left strings become milliseconds; a missing or unparsable value yields the
        // current time.
        long startTime = convertStringToTimestamp(historyItem.getShow());
        long endTime = convertStringToTimestamp(historyItem.getLeft());

        // A stop gets a stop icon at three times its size and a close zoom of 18. It hides
        // distance and top speed, and stores the point for the direction button.
        if (historyItem.getStatus() == 2) {
            markersGoogle.add(googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap_stop,
                            bitmap_stop.getWidth() * 3, bitmap_stop.getHeight() * 3, false)))
                    .position(parkedPoint)
                    .flat(false)));
            setStartEndText(startTime, endTime);
            textDistance.setText(getString(R.string.text_distance) + historyItem.getDistance() + getString(R.string.text_kilometer));
            textTime.setText(getString(R.string.text_duration) + secondsToString(historyItem.getTimeSeconds()));
            textSpeedAvg.setText(R.string.text_parked_car);
            textSpeedTop.setVisibility(View.GONE);
            textDistance.setVisibility(View.GONE);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(parkedPoint, 18));
            latLngParked = parkedPoint;
            parkedLat = parkedPoint.latitude;
            parkedLng = parkedPoint.longitude;
            btnDirection.setVisibility(View.VISIBLE);
        } else {
            // The pins are scaled to their own width and height, so their size stays unchanged.
            markersGoogle.add(googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap_a,
                            bitmap_a.getWidth(), bitmap_a.getHeight(), false)))
                    .position(firstPoint)
                    .flat(false)));
            markersGoogle.add(googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap_b,
                            bitmap_b.getWidth(), bitmap_b.getHeight(), false)))
                    .position(lastPoint)
                    .flat(false)));
            setStartEndText(startTime, endTime);
            textDistance.setText(getString(R.string.text_distance) + historyItem.getDistance() + getString(R.string.text_kilometer));
            textTime.setText(getString(R.string.text_duration) + secondsToString(historyItem.getTimeSeconds()));
            textSpeedAvg.setText(getString(R.string.text_avg_speed) + historyItem.getAverageSpeed() + getString(R.string.text_kph));
            textSpeedTop.setText(getString(R.string.text_max_speed) + historyItem.getTopSpeed() + getString(R.string.text_kph));
            textSpeedTop.setVisibility(View.VISIBLE);
            textDistance.setVisibility(View.VISIBLE);
            // A movement entry is framed by the bounds of all its points with 48 px of padding.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 48));
            polylinesGoogle.add(googleMap.addPolyline(polylineOptions));
            btnDirection.setVisibility(View.GONE);
        }
        cardDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Draws every entry in one pass, with a card of totals, and wires the courses button to show a
     * single entry.
     */
    public void drawCourseGoogle(List<HistoryItem> historyItemList) {
        // Before the Google map is ready nothing is drawn; its ready callback loads the history.
        if (googleMap == null) return;
        // Earlier drawings are removed first, because toggling maps fetches the history again and
        // calls this method again.
        for (Polyline p : polylinesGoogle) p.remove();
        for (Marker m : markersGoogle) m.remove();
        for (Marker m : arrowsGoogle) m.remove();
        polylinesGoogle.clear();
        markersGoogle.clear();
        arrowsGoogle.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // One polyline collects the points of every entry in order, so the last point of one entry
        // is joined to the first point of the next.
        PolylineOptions polyLine = new PolylineOptions().color(Color.parseColor("#101dff")).width(10).geodesic(true);

        for (HistoryItem historyItem : historyItemList) {
            List<ItemsItem> itemsList = historyItem.getItems();
            for (int i = 0; i < itemsList.size(); i++) {
                ItemsItem itemsItem = itemsList.get(i);
                LatLng point = new LatLng(itemsItem.getLat(), itemsItem.getLng());
                builder.include(point);
                polyLine.add(point);
                // Unlike the single-entry view, this loop also draws arrows along stop entries.
                if (i > 0 && i != itemsList.size() - 1 && itemsList.size() > 2) {
                    ItemsItem itemsItemNext = itemsList.get(i + 1);
                    LatLng point_next = new LatLng(itemsItemNext.getLat(), itemsItemNext.getLng());
                    Bitmap bitmap_arrow = ((BitmapDrawable) getResources().getDrawable(R.drawable.arrow_red)).getBitmap();
                    arrowsGoogle.add(googleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap_arrow,
                                    bitmap_arrow.getWidth() + 16, bitmap_arrow.getHeight() + 16, false)))
                            .rotation(getAngle(point, point_next))
                            .position(point)
                            .flat(false)));
                }
            }

            Bitmap bitmap_stop = ((BitmapDrawable) getResources().getDrawable(R.drawable.route_stop)).getBitmap();
            LatLng parkedPoint = new LatLng(itemsList.get(0).getLat(), itemsList.get(0).getLng());

            if (historyItem.getStatus() == 2) {
                // The title is stored on the marker so that the marker click listener can open its
                // info window.
                String title = buildStopTitle(historyItem);
                markersGoogle.add(googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap_stop,
                                bitmap_stop.getWidth() * 3, bitmap_stop.getHeight() * 3, false)))
                        .position(parkedPoint)
                        .title(title)
                        .flat(false)));
            }
            // The camera is animated once per entry with the bounds gathered so far; the last
            // animation covers the points of all entries.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 48));
        }
        polylinesGoogle.add(googleMap.addPolyline(polyLine));

        showAllHistoryDataOnMapCard(historyItemList);

        // The listener is replaced on every draw, so the dialog always lists the most recently
        // drawn entries.
        btnCourses.setOnClickListener(view -> {
            CoursesDialog coursesDialog = new CoursesDialog(context, historyItemList, pref.getLanguage());
            coursesDialog.show();
            // adapterPosition is used as an index into historyItemList, so the dialog rows must
            // keep the list's order.
            coursesDialog.setOnHistoryItemClicked((adapterPosition, historyItems) -> {
                // drawHistoryItemGoogle does not clear the map itself, so all previous objects are
                // removed here first.
                for (Polyline p : polylinesGoogle) p.remove();
                for (Marker m : markersGoogle) m.remove();
                for (Marker m : arrowsGoogle) m.remove();
                polylinesGoogle.clear();
                markersGoogle.clear();
                arrowsGoogle.clear();
                coursesDialog.cancel();
                drawHistoryItemGoogle(historyItemList.get(adapterPosition));
            });
        });
    }

    /**
     * Returns early until the MapLibre style has loaded. It clears the map itself, and it reads
     * the first and last point, so the entry needs at least one point.
     */
    public void drawHistoryItemMapLibre(HistoryItem historyItem) {
        if (symbolManager == null || lineManager == null) return;
        if (mapLibreCallout != null) mapLibreCallout.hide();
        symbolManager.deleteAll();
        lineManager.deleteAll();

        List<ItemsItem> itemsList = historyItem.getItems();
        List<org.maplibre.android.geometry.LatLng> lineCoords = new ArrayList<>();
        org.maplibre.android.geometry.LatLngBounds.Builder builder = new org.maplibre.android.geometry.LatLngBounds.Builder();

        for (int i = 0; i < itemsList.size(); i++) {
            ItemsItem item = itemsList.get(i);
            org.maplibre.android.geometry.LatLng latLng = new org.maplibre.android.geometry.LatLng(item.getLat(), item.getLng());
            lineCoords.add(latLng);
            builder.include(latLng);

            // Stop entries get no arrows in this single-entry view.
            if (i > 0 && i != itemsList.size() - 1 && itemsList.size() > 2 && historyItem.getStatus() != 2) {
                ItemsItem nextItem = itemsList.get(i + 1);
                float bearing = angleBetween(item.getLat(), item.getLng(), nextItem.getLat(), nextItem.getLng());
                symbolManager.create(new SymbolOptions()
                        .withLatLng(latLng)
                        .withIconImage("arrow_red")
                        .withIconRotate(bearing)
                        .withIconAnchor("center"));
            }
        }

        org.maplibre.android.geometry.LatLng firstPoint = new org.maplibre.android.geometry.LatLng(itemsList.get(0).getLat(), itemsList.get(0).getLng());
        org.maplibre.android.geometry.LatLng lastPoint = new org.maplibre.android.geometry.LatLng(itemsList.get(itemsList.size() - 1).getLat(), itemsList.get(itemsList.size() - 1).getLng());

        long startTime = convertStringToTimestamp(historyItem.getShow());
        long endTime = convertStringToTimestamp(historyItem.getLeft());

        if (historyItem.getStatus() == 2) {
            // The stop title is attached as data so that the symbol click listener can show it in
            // the callout; the bottom anchor puts the icon's lower edge on the point.
            symbolManager.create(new SymbolOptions()
                    .withLatLng(firstPoint)
                    .withIconImage("route_stop")
                    .withData(new JsonPrimitive(buildStopTitle(historyItem)))
                    .withIconAnchor("bottom"));
            setStartEndText(startTime, endTime);
            textDistance.setText(getString(R.string.text_distance) + historyItem.getDistance() + getString(R.string.text_kilometer));
            textTime.setText(getString(R.string.text_duration) + secondsToString(historyItem.getTimeSeconds()));
            textSpeedAvg.setText(R.string.text_parked_car);
            textSpeedTop.setVisibility(View.GONE);
            textDistance.setVisibility(View.GONE);
            // A stop is shown at zoom 18 and its point is stored for the direction button.
            mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngZoom(firstPoint, 18));
            parkedLat = firstPoint.getLatitude();
            parkedLng = firstPoint.getLongitude();
            btnDirection.setVisibility(View.VISIBLE);
        } else {
            symbolManager.create(new SymbolOptions()
                    .withLatLng(firstPoint)
                    .withIconImage("pin_a")
                    .withIconAnchor("bottom"));
            symbolManager.create(new SymbolOptions()
                    .withLatLng(lastPoint)
                    .withIconImage("pin_b")
                    .withIconAnchor("bottom"));

            setStartEndText(startTime, endTime);
            textDistance.setText(getString(R.string.text_distance) + historyItem.getDistance() + getString(R.string.text_kilometer));
            textTime.setText(getString(R.string.text_duration) + secondsToString(historyItem.getTimeSeconds()));
            textSpeedAvg.setText(getString(R.string.text_avg_speed) + historyItem.getAverageSpeed() + getString(R.string.text_kph));
            textSpeedTop.setText(getString(R.string.text_max_speed) + historyItem.getTopSpeed() + getString(R.string.text_kph));
            textSpeedTop.setVisibility(View.VISIBLE);
            textDistance.setVisibility(View.VISIBLE);

            // The line is drawn only for movement entries, 4 px wide in the same blue used on the
            // Google map.
            lineManager.create(new LineOptions()
                    .withLatLngs(lineCoords)
                    .withLineColor("#101dff")
                    .withLineWidth(4f));

            animateToBounds(builder);
            btnDirection.setVisibility(View.GONE);
        }
        cardDetail.setVisibility(View.VISIBLE);
    }

    /**
     * MapLibre counterpart of drawCourseGoogle: one line through all entries in order and arrows
     * on every entry, stops included.
     */
    public void drawCourseMapLibre(List<HistoryItem> historyItemList) {
        if (symbolManager == null || lineManager == null) return;
        if (mapLibreCallout != null) mapLibreCallout.hide();
        symbolManager.deleteAll();
        lineManager.deleteAll();

        List<org.maplibre.android.geometry.LatLng> lineCoords = new ArrayList<>();
        org.maplibre.android.geometry.LatLngBounds.Builder builder = new org.maplibre.android.geometry.LatLngBounds.Builder();

        for (HistoryItem historyItem : historyItemList) {
            List<ItemsItem> itemsList = historyItem.getItems();

            for (int i = 0; i < itemsList.size(); i++) {
                ItemsItem item = itemsList.get(i);
                org.maplibre.android.geometry.LatLng latLng = new org.maplibre.android.geometry.LatLng(item.getLat(), item.getLng());
                lineCoords.add(latLng);
                builder.include(latLng);

                if (i > 0 && i != itemsList.size() - 1 && itemsList.size() > 2) {
                    ItemsItem nextItem = itemsList.get(i + 1);
                    float bearing = angleBetween(item.getLat(), item.getLng(), nextItem.getLat(), nextItem.getLng());
                    symbolManager.create(new SymbolOptions()
                            .withLatLng(latLng)
                            .withIconImage("arrow_red")
                            .withIconRotate(bearing)
                            .withIconAnchor("center"));
                }
            }

            if (historyItem.getStatus() == 2) {
                org.maplibre.android.geometry.LatLng parkedPoint = new org.maplibre.android.geometry.LatLng(itemsList.get(0).getLat(), itemsList.get(0).getLng());
                // Each stop symbol carries its title as data, which the symbol click listener
                // shows in the callout.
                symbolManager.create(new SymbolOptions()
                        .withLatLng(parkedPoint)
                        .withIconImage("route_stop")
                        .withData(new JsonPrimitive(buildStopTitle(historyItem)))
                        .withIconAnchor("bottom"));
            }
        }

        lineManager.create(new LineOptions()
                .withLatLngs(lineCoords)
                .withLineColor("#101dff")
                .withLineWidth(4f));

        // Unlike the Google path, the camera moves once, after all points are collected.
        animateToBounds(builder);

        showAllHistoryDataOnMapCard(historyItemList);

        btnCourses.setOnClickListener(view -> {
            CoursesDialog coursesDialog = new CoursesDialog(context, historyItemList, pref.getLanguage());
            coursesDialog.show();
            // drawHistoryItemMapLibre clears the map itself, so this handler only closes the
            // dialog before drawing.
            coursesDialog.setOnHistoryItemClicked((adapterPosition, historyItems) -> {
                coursesDialog.cancel();
                drawHistoryItemMapLibre(historyItemList.get(adapterPosition));
            });
        });
    }

    /**
     * Frames the collected points with 80 px of padding. If building the bounds or animating
     * throws, the stack trace is printed and the camera stays where it is.
     */
    private void animateToBounds(org.maplibre.android.geometry.LatLngBounds.Builder builder) {
        try {
            org.maplibre.android.geometry.LatLngBounds bounds = builder.build();
            mapLibreMap.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLngBounds(bounds, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three-line text for a stop: arrival, departure and the entry's own duration
     * string. Each date is the Persian day and month name plus HH:mm in the device time zone, and
     * the labels are fixed text, not string resources.
     */
    private String buildStopTitle(HistoryItem historyItem) {
        long startTimeStamp = convertStringToTimestamp(historyItem.getShow());
        long endTimeStamp = convertStringToTimestamp(historyItem.getLeft());

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startTimeStamp);
        PersianDate startDate = new PersianDate(startCal.getTimeInMillis());
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endTimeStamp);
        PersianDate endDate = new PersianDate(endCal.getTimeInMillis());

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String start = startDate.getShDay() + " " + startDate.getMonthName() + " " + getString(R.string.text_hour) + sdf.format(new Date(startTimeStamp));
        String end = endDate.getShDay() + " " + endDate.getMonthName() + " " + getString(R.string.text_hour) + sdf.format(new Date(endTimeStamp));

        String title = "\u2192 ورود: " + start + "\n";
        title += "\u2190 خروج: " + end + "\n";
        title += "\uD83D\uDD52 مدت: " + historyItem.getTime();
        return title;
    }

    /**
     * With language "fa" the card shows the Persian day, month name, hour label and HH:mm.
     * Otherwise it shows a pattern such as "05 Mar 14:30" in the default locale.
     */
    private void setStartEndText(long startTime, long endTime) {
        if (pref.getLanguage().equals("fa")) {
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(startTime);
            PersianDate startDate = new PersianDate(startCal.getTimeInMillis());
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(endTime);
            PersianDate endDate = new PersianDate(endCal.getTimeInMillis());

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            textStart.setText(startDate.getShDay() + " " + startDate.getMonthName() + " " + getString(R.string.text_hour) + sdf.format(new Date(startTime)));
            textEnd.setText(endDate.getShDay() + " " + endDate.getMonthName() + " " + getString(R.string.text_hour) + sdf.format(new Date(endTime)));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
            textStart.setText(sdf.format(new Date(startTime)));
            textEnd.setText(sdf.format(new Date(endTime)));
        }
    }

    /**
     * Fills the card with totals over all entries. Callers pass a non-empty list; getHistory draws
     * only when at least one entry was kept.
     */
    public void showAllHistoryDataOnMapCard(List<HistoryItem> historyItemList) {
        long startTimeStamp = 0, endTimeStamp = 0;
        HistoryItem startItem = null, endItem = null;
        if (historyItemList.size() > 0) {
            startItem = historyItemList.get(0);
            endItem = historyItemList.get(historyItemList.size() - 1);
        }
        // The range runs from the first entry's show time to the last entry's left time.
        startTimeStamp = convertStringToTimestamp(startItem.getShow());
        endTimeStamp = convertStringToTimestamp(endItem.getLeft());

        if (pref.getLanguage().equals("fa")) {
            // This path formats with PersianCalendar, while buildStopTitle and setStartEndText use
            // PersianDate.
            PersianCalendar startDate = new PersianCalendar(startTimeStamp);
            PersianCalendar endDate = new PersianCalendar(endTimeStamp);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            textStart.setText(startDate.getPersianDay() + " " + startDate.getPersianMonthName() + " " + getString(R.string.text_hour) + sdf.format(new Date(startTimeStamp)));
            textEnd.setText(endDate.getPersianDay() + " " + endDate.getPersianMonthName() + " " + getString(R.string.text_hour) + sdf.format(new Date(endTimeStamp)));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
            textStart.setText(sdf.format(new Date(startTimeStamp)));
            textEnd.setText(sdf.format(new Date(endTimeStamp)));
        }

        double distance = 0;
        int time_seconds = 0, average_speed = 0, top_speed = 0;
        for (HistoryItem historyItem : historyItemList) {
            // Distance is summed over every entry, stops included.
            distance += historyItem.getDistance();
            // Moving time leaves out stop durations.
            if (historyItem.getStatus() != 2) {
                time_seconds += historyItem.getTimeSeconds();
            }
            // The entries' average speeds are summed and later divided by the entry count with
            // integer division. For example, 40, 0 and 50 over three entries give 30, with stops
            // counted too.
            average_speed += historyItem.getAverageSpeed();
            if (historyItem.getTopSpeed() > top_speed) {
                top_speed = historyItem.getTopSpeed();
            }
        }

        // The cast drops the fraction, so a total of 12.9 km is shown as 12.
        textDistance.setText(getString(R.string.text_distance) + (int) distance + getString(R.string.text_kilometer));
        textTime.setText(getString(R.string.text_move_duration) + secondsToString(time_seconds));
        textSpeedAvg.setText(getString(R.string.text_avg_speed) + average_speed / historyItemList.size() + getString(R.string.text_kph));
        textSpeedTop.setText(getString(R.string.text_max_speed) + top_speed + getString(R.string.text_kph));
        textSpeedTop.setVisibility(View.VISIBLE);
        textDistance.setVisibility(View.VISIBLE);
        cardDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds.
     */
    public static long convertStringToTimestamp(String str_date) {
        if (str_date != null && str_date.length() > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // This starting value is what gets returned when parsing fails.
            Timestamp timeStampDate = new Timestamp(System.currentTimeMillis());
            try {
                Date parsedDate = formatter.parse(str_date);
                timeStampDate = new Timestamp(parsedDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeStampDate.getTime();
        } else {
            // A null or empty value, like one that does not parse, is shown as the current time.
            return System.currentTimeMillis();
        }
    }

    /**
     * Google LatLng form of angleBetween, used for the marker rotation of arrows.
     */
    public float getAngle(LatLng point1, LatLng point2) {
        return angleBetween(point1.latitude, point1.longitude, point2.latitude, point2.longitude);
    }

    // Direction in degrees [0, 360) from the first point to the second, measured in plain lat/lng space.
    private float angleBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLng = lng2 - lng1;
        double dLat = lat2 - lat1;
        // atan2 takes the longitude difference first, so 0 means north and angles grow clockwise.
        // For example, one step north and one east gives 45, and one step west gives -90, which
        // becomes 270.
        float angle = (float) Math.toDegrees(Math.atan2(dLng, dLat));
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Toggling the map fetches history from the server again instead of redrawing what is already
     * shown. A Google map that is not ready yet fetches it itself when it is.
     */
    @OnClick({R.id.button_direction, R.id.button_map_style})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_map_style:
                // Each press flips between the two map types.
                if (map_type.equalsIgnoreCase("google")) {
                    map_type = "maplibre";
                } else {
                    map_type = "google";
                    // If the Google map is not ready yet, setupGoogle's ready callback sets
                    // satellite later.
                    if (googleMap != null) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                }
                // The choice is saved, but onCreate always starts on MapLibre regardless.
                pref.setMapType(map_type);
                applyMapVisibility();
                if (!map_type.equalsIgnoreCase("google") || googleMap != null) loadHistory();
                break;
            case R.id.button_direction:
                // The button is only visible after a single stop entry has been drawn, which is
                // also when these fields are set.
                startDirectionActivity(parkedLat, parkedLng);
                break;
        }
    }

    public void startDirectionActivity(double lat, double lng) {
        // The stored point becomes the destination of a directions URI, written as lat,lng with
        // the default double formatting.
        String uri = "https://maps.google.com/maps?f=d&hl=en&daddr=" + lat + "," + lng;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The chooser lets the user pick which installed app handles the directions.
        Intent chooser = Intent.createChooser(intent, getString(R.string.select_direction_app));
        startActivity(chooser);
    }

    public String secondsToString(int time_seconds) {
        // Splits the seconds into whole hours, minutes and seconds. For example, 3725 gives "1H 2m
        // 5s".
        int h = time_seconds / 3600;
        int m = (time_seconds % 3600) / 60;
        int s = time_seconds % 60;
        return h + "H " + m + "m " + s + "s";
    }

    /**
     * The MapLibre view receives every lifecycle call from these methods; the Google view gets
     * resume once its map is ready, pause and destroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mapViewOSM != null) mapViewOSM.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapViewOSM != null) mapViewOSM.onResume();
        // The Google view gets onCreate only in the delayed setup; a non-null googleMap shows that
        // setup has already run.
        if (googleMap != null) mapViewGoogle.onResume();
    }

    @Override
    protected void onPause() {
        if (mapViewOSM != null) mapViewOSM.onPause();
        if (mapViewGoogle != null) mapViewGoogle.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mapViewOSM != null) mapViewOSM.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapViewOSM != null) mapViewOSM.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The annotation managers are destroyed before the map view they were built on.
        if (symbolManager != null) symbolManager.onDestroy();
        if (lineManager != null) lineManager.onDestroy();
        if (mapViewOSM != null) mapViewOSM.onDestroy();
        // The Google map is not set up after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (mapViewGoogle != null) mapViewGoogle.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the MapLibre view saves its state; the Google view is not given outState.
        if (mapViewOSM != null) mapViewOSM.onSaveInstanceState(outState);
    }
}
