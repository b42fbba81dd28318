// Stand-in for the Google Maps SDK class of the same name (play-services-maps cannot run here); only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera change made by CameraUpdateFactory: either a target with a zoom, or bounds to fit
 * inside the view with a padding.
 */
public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = null;
        this.padding = 0;
    }

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.target = null;
        this.zoom = 0;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this update on a view of the given size in px. Bounds are centred at the
     * largest zoom that still fits them inside the view less the padding on each side; a view not
     * laid out yet counts as 1 px.
     */
    CameraPosition apply(int width, int height, float density) {
        if (bounds == null) return CameraPosition.fromLatLngZoom(target, clamp(zoom));
        double worldPx = GoogleMap.TILE_DP * density;
        double fit = GoogleMap.MAX_ZOOM;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        if (lngSpan > 0) fit = Math.min(fit, log2(Math.max(1, width - 2 * padding) * 360 / (worldPx * lngSpan)));
        if (latSpan > 0) fit = Math.min(fit, log2(Math.max(1, height - 2 * padding) * 360 / (worldPx * latSpan)));
        return CameraPosition.fromLatLngZoom(bounds.getCenter(), clamp((float) fit));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
    }
}
