/*
 * Shows one event on a map together with a detail card, both filled from intent extras (time,
 * deviceName, message, speed, lat, lng). Two map views share the screen: the MapLibre one is shown
 * by default and the Google one only after the style button toggles mapType. Each map gets a car
 * marker at the event position once it has loaded, the MapLibre one only after its style has
 * loaded too, and the camera zooms to 17. Lifecycle callbacks are forwarded to both views.
 */
package com.evdetor.tracker.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdetor.tracker.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.plugins.annotation.SymbolManager;
import org.maplibre.android.plugins.annotation.SymbolOptions;

import saman.zamani.persiandate.PersianDate;

public class EventMapActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mapViewGoogle;

    @BindView(R.id.osm)
    org.maplibre.android.maps.MapView mapViewMapLibre;

    @BindView(R.id.card_detail)
    CardView cardDetail;

    @BindView(R.id.text_device_name)
    TextView textDeviceName;

    @BindView(R.id.text_message)
    TextView textMessage;

    @BindView(R.id.text_speed)
    TextView textSpeed;

    @BindView(R.id.text_time)
    TextView textTime;

    @BindView(R.id.button_map_style)
    ImageButton btnMapStyle;

    Bundle bundle;
    GoogleMap googleMap;
    MapLibreMap mapLibreMap;
    SymbolManager symbolManager;
    /**
     * Either "maplibre" or "google". Comparisons ignore case, and any value other than "google"
     * shows the MapLibre view.
     */
    String mapType = "maplibre";
    /**
     * Runs the delayed Google map setup; onDestroy empties its queue.
     */
    final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutDirection(pref.getLanguage());
        setContentView(R.layout.activity_event_map);
        ButterKnife.bind(this);

        // Hide the map-change button; keep just the map-style toggle visible.
        findViewById(R.id.button_map_change).setVisibility(View.GONE);
        btnMapStyle.setVisibility(View.VISIBLE);

        // Always start on the MapLibre map.
        mapType = "maplibre";
        // The value saved by the style button is not read here, so a stored choice of Google does
        // not carry over to the next opening.
        applyMapVisibility();

        // Without extras the card stays hidden and neither map receives onCreate or a marker.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            populateCard();

            setupMapLibre(savedInstanceState);
            setupGoogle(savedInstanceState);
        }
    }

    /** Show the MapLibre map by default; the Google map only on demand. */
    private void applyMapVisibility() {
        if (mapType.equalsIgnoreCase("google")) {
            mapViewGoogle.setVisibility(View.VISIBLE);
            mapViewMapLibre.setVisibility(View.GONE);
        } else {
            mapViewGoogle.setVisibility(View.GONE);
            mapViewMapLibre.setVisibility(View.VISIBLE);
        }
    }

    private void populateCard() {
        // A null result, from an unparsable time string, makes the card show the raw string
        // instead.
        PersianDate persianDate = toPersianDate(bundle.getString("time"));

        textDeviceName.setText(bundle.getString("deviceName"));
        textMessage.setText(bundle.getString("message"));
        // getInt returns 0 when "speed" is missing, so the card then shows 0 followed by the unit
        // text.
        textSpeed.setText(bundle.getInt("speed") + getString(R.string.text_kph));

        // For Persian, the date is shown in the Shamsi calendar, with hour and minute taken from a
        // Calendar parsed from the same string. Parts are not zero-padded, so 09:05 prints as 9:5.
        if (pref.getLanguage().equals("fa") && persianDate != null) {
            // No locale or time zone is given, so device defaults apply, as in toPersianDate.
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTimeInMillis(pattern.parse(bundle.getString("time")).getTime());
            } catch (ParseException e) {
                // Reached only after toPersianDate parsed the same string with the same
                // pattern, so this parse succeeds here.
                throw new RuntimeException(e);
            }
            textTime.setText(
                    persianDate.getShYear() + "-" + persianDate.getShMonth() + "-" +
                            persianDate.getShDay() + " " + calendar.get(Calendar.HOUR_OF_DAY) +
                            ":" + calendar.get(Calendar.MINUTE)
            );
        } else {
            textTime.setText(bundle.getString("time"));
        }

        cardDetail.setVisibility(View.VISIBLE);
    }

    private void setupMapLibre(Bundle savedInstanceState) {
        mapViewMapLibre.onCreate(savedInstanceState);
        // The map object is ready here, but the marker must wait for the style, which also loads
        // asynchronously.
        mapViewMapLibre.getMapAsync(map -> {
            mapLibreMap = map;
            mapLibreMap.getUiSettings().setRotateGesturesEnabled(false);
            mapLibreMap.getUiSettings().setLogoEnabled(false);
            mapLibreMap.getUiSettings().setAttributionEnabled(false);

            mapLibreMap.setStyle(new Style.Builder().fromUri("https://maps.tiles.example/tiles/styles/streets/style.json"), style -> {
                // The icon is registered in the style as "car_green" before any symbol refers to
                // it by that name.
                style.addImage("car_green", ((BitmapDrawable) getResources().getDrawable(R.drawable.car_green)).getBitmap());
                symbolManager = new SymbolManager(mapViewMapLibre, mapLibreMap, style);
                // Lets the marker draw even where it collides with map labels or other symbols.
                symbolManager.setIconAllowOverlap(true);
                symbolManager.setIconIgnorePlacement(true);
                addMapLibreMarker();
            });
        });
    }

    private void addMapLibreMarker() {
        // Returns quietly until both async steps have finished; bundle is null when no extras
        // arrived.
        if (mapLibreMap == null || symbolManager == null || bundle == null) return;
        // Clears earlier symbols so a single marker remains.
        symbolManager.deleteAll();
        // Missing "lat" or "lng" extras read as 0.0.
        LatLng latLng = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
        symbolManager.create(new SymbolOptions()
                .withLatLng(latLng)
                .withIconImage("car_green")
                .withIconAnchor("center"));
        mapLibreMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0));
    }

    private void setupGoogle(Bundle savedInstanceState) {
        // Initialise the Google map after a short delay.
        handler.postDelayed(() -> {
            // The Google view gets onCreate and onResume here, inside the delayed task, rather
            // than from the activity's own callbacks.
            mapViewGoogle.onCreate(savedInstanceState);
            mapViewGoogle.onResume();
            mapViewGoogle.getMapAsync(map -> {
                googleMap = map;
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setAllGesturesEnabled(true);
                // Satellite imagery applies here only if the user switched to Google before this
                // map was ready; onClick covers the later case.
                if (mapType.equalsIgnoreCase("google")) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                addGoogleMarker();
            });
        }, 1000);
    }

    public void addGoogleMarker() {
        if (googleMap == null || bundle == null) return;
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(
                bundle.getDouble("lat"), bundle.getDouble("lng"));
        Bitmap b = ((BitmapDrawable) getResources().getDrawable(R.drawable.car_green)).getBitmap();
        // Doubles the drawable without filtering, so a 32×32 icon becomes a 64×64 marker with hard
        // pixel edges.
        Bitmap markerIcon = Bitmap.createScaledBitmap(b, b.getWidth() * 2, b.getHeight() * 2, false);

        googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
                .position(latLng)
                .flat(false));

        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 17f));
    }

    /**
     * Each press flips mapType; switching to Google also selects satellite imagery if that map is
     * ready. The new value is stored in preferences and the views are swapped.
     */
    @OnClick({R.id.button_map_style})
    void onClick(View v) {
        if (R.id.button_map_style == v.getId()) {
            if (mapType.equalsIgnoreCase("google")) {
                mapType = "maplibre";
            } else {
                mapType = "google";
                if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
            pref.setMapType(mapType);
            applyMapVisibility();
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and builds a PersianDate from
     * its epoch milliseconds, returning null when the string doesn't match.
     */
    public PersianDate toPersianDate(String dateString) {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(pattern.parse(dateString).getTime());
            return new PersianDate(calendar.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle calls are forwarded to the MapLibre view: start and resume after super, pause,
        // stop and destroy before it. The Google view gets resume once its map is ready, pause and
        // destroy.
        if (mapViewMapLibre != null) mapViewMapLibre.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapViewMapLibre != null) mapViewMapLibre.onResume();
        // Until its map is ready the delayed task resumes the Google view itself, so it is resumed
        // here only afterwards.
        if (googleMap != null) mapViewGoogle.onResume();
    }

    @Override
    protected void onPause() {
        if (mapViewMapLibre != null) mapViewMapLibre.onPause();
        if (mapViewGoogle != null) mapViewGoogle.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mapViewMapLibre != null) mapViewMapLibre.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapViewMapLibre != null) mapViewMapLibre.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The symbol manager is released before the MapLibre view it draws on.
        if (symbolManager != null) symbolManager.onDestroy();
        if (mapViewMapLibre != null) mapViewMapLibre.onDestroy();
        // The Google map is not set up after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (mapViewGoogle != null) mapViewGoogle.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only MapLibre state is saved; the Google view's state is not.
        if (mapViewMapLibre != null) mapViewMapLibre.onSaveInstanceState(outState);
    }
}
