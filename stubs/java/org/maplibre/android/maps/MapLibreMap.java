// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView. It keeps the style, camera and listeners that the app sets; the
 * annotation managers keep what is drawn. Nothing is rendered.
 */
public final class MapLibreMap {

    /** World width in dp at zoom 0; each zoom level doubles it. */
    static final double TILE_DP = 512;
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        /** Returns true when the click is handled; later listeners then do not hear it. */
        boolean onMapClick(LatLng point);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private Style style;

    MapLibreMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /**
     * Nothing is fetched: the style counts as loaded on the main thread after the current message,
     * and the callback then gets it.
     */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style newStyle = new Style(builder);
        style = newStyle;
        view.runLater(() -> {
            newStyle.setFullyLoaded();
            if (callback != null) callback.onStyleLoaded(newStyle);
        });
    }

    /** The style last set, or null (for a run or a test to read). */
    public Style getStyle() {
        return style;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.getCameraPosition(this);
        double zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        LatLng target = next.target != null ? next.target : camera.target;
        camera = new CameraPosition.Builder().target(target).zoom(zoom).build();
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) listener.onCameraMove();
        for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) listener.onCameraIdle();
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

    /**
     * The bounds' centre at the largest zoom that fits them inside the view less the padding
     * (left, top, right, bottom, in px); a view not laid out yet counts as 1 px.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double worldPx = TILE_DP * getDensity();
        double fit = MAX_ZOOM;
        double lngSpan = bounds.getLonEast() - bounds.getLonWest();
        double latSpan = bounds.getLatNorth() - bounds.getLatSouth();
        if (lngSpan > 0) fit = Math.min(fit, log2(Math.max(1, getWidth() - padding[0] - padding[2]) * 360 / (worldPx * lngSpan)));
        if (latSpan > 0) fit = Math.min(fit, log2(Math.max(1, getHeight() - padding[1] - padding[3]) * 360 / (worldPx * latSpan)));
        return new CameraPosition.Builder().target(bounds.getCenter()).zoom(fit).build();
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    /**
     * A tap goes to the click listeners in the order they were added (an annotation manager's
     * first, as it adds its own when made) until one handles it.
     */
    void onTap(float x, float y) {
        LatLng point = projection.fromScreenLocation(new PointF(x, y));
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(point)) return;
        }
    }

    int getWidth() {
        return view.getWidth();
    }

    int getHeight() {
        return view.getHeight();
    }

    float getDensity() {
        return view.getResources().getDisplayMetrics().density;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
