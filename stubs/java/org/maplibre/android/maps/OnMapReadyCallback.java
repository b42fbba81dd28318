// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.maps;

/**
 * Receives the map of a MapView once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap mapLibreMap);
}
