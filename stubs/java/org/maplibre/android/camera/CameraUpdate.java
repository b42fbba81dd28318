// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

/**
 * A camera change made by CameraUpdateFactory: the position it gives on a map.
 */
public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap map);
}
