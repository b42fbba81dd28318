// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

/**
 * Linear projection around the camera target: the map view's centre is the target, and a degree
 * is MapLibreMap.TILE_DP * 2^zoom / 360 dp on both axes. Screen points are px in the map view.
 */
public class Projection {

    private final MapLibreMap map;

    Projection(MapLibreMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double pxPerDegree = pxPerDegree(camera);
        return new PointF(
                (float) (map.getWidth() / 2.0 + (location.getLongitude() - camera.target.getLongitude()) * pxPerDegree),
                (float) (map.getHeight() / 2.0 - (location.getLatitude() - camera.target.getLatitude()) * pxPerDegree));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double pxPerDegree = pxPerDegree(camera);
        return new LatLng(
                camera.target.getLatitude() - (point.y - map.getHeight() / 2.0) / pxPerDegree,
                camera.target.getLongitude() + (point.x - map.getWidth() / 2.0) / pxPerDegree);
    }

    private double pxPerDegree(CameraPosition camera) {
        return MapLibreMap.TILE_DP * Math.pow(2, camera.zoom) * map.getDensity() / 360;
    }
}
