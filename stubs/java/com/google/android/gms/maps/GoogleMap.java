// Stand-in for the Google Maps SDK class of the same name (play-services-maps cannot run here); only the members this app calls.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView. It keeps the markers, polylines, camera, map type and listeners that the
 * app sets, so a run or a test can read what was drawn. Nothing is rendered.
 */
public class GoogleMap {

    public static final int MAP_TYPE_SATELLITE = 2;
    private static final int MAP_TYPE_NORMAL = 1;

    /** World width in dp at zoom 0; each zoom level doubles it. */
    static final double TILE_DP = 256;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final float TAP_RADIUS_DP = 24f;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private Marker infoWindowMarker;
    private View infoWindowView;

    /** What a marker asks of this map when the app removes it or opens or closes its window. */
    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            hideInfoWindow(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            // One window at a time; the adapter's whole window wins over its contents.
            infoWindowMarker = marker;
            infoWindowView = null;
            if (infoWindowAdapter != null) {
                infoWindowView = infoWindowAdapter.getInfoWindow(marker);
                if (infoWindowView == null) infoWindowView = infoWindowAdapter.getInfoContents(marker);
            }
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                infoWindowView = null;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] added = new Polyline[1];
        added[0] = new Polyline(options, () -> polylines.remove(added[0]));
        polylines.add(added[0]);
        return added[0];
    }

    /** Takes every marker and polyline off the map and closes the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density));
    }

    /**
     * The move happens at once; the listeners hear it as a finished movement.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** The markers on the map, oldest first (for a run or a test to read). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The polylines on the map, oldest first (for a run or a test to read). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The view the info window adapter gave for the open window, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    /**
     * Linear projection around the camera target: the view's centre is the target, and a degree
     * is TILE_DP * 2^zoom / 360 dp on both axes.
     */
    private PointF toScreenLocation(LatLng point) {
        double pxPerDegree = TILE_DP * Math.pow(2, camera.zoom)
                * view.getResources().getDisplayMetrics().density / 360;
        return new PointF(
                (float) (view.getWidth() / 2.0 + (point.longitude - camera.target.longitude) * pxPerDegree),
                (float) (view.getHeight() / 2.0 - (point.latitude - camera.target.latitude) * pxPerDegree));
    }

    /**
     * A tap goes to the marker drawn nearest to it within the tap radius (the later one on a tie).
     * Unless the click listener consumes it, the camera centres on the marker and a titled marker
     * opens its window. A tap beside every marker closes the open window.
     */
    void onTap(float x, float y) {
        float radius = TAP_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        Marker nearest = null;
        double best = radius;
        for (Marker marker : markers) {
            PointF p = toScreenLocation(marker.getPosition());
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= best) {
                best = distance;
                nearest = marker;
            }
        }
        if (nearest == null) {
            if (infoWindowMarker != null) markerHost.hideInfoWindow(infoWindowMarker);
            return;
        }
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(nearest)) return;
        setCamera(CameraPosition.fromLatLngZoom(nearest.getPosition(), camera.zoom));
        if (nearest.getTitle() != null) nearest.showInfoWindow();
    }
}
