// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A line drawn by a LineManager, with the points, colour and width it was drawn with.
 */
public class Line {

    private final List<LatLng> latLngs;
    private final String lineColor;
    private final Float lineWidth;

    Line(LineOptions options) {
        this.latLngs = new ArrayList<>(options.latLngs);
        this.lineColor = options.lineColor;
        this.lineWidth = options.lineWidth;
    }

    public List<LatLng> getLatLngs() {
        return new ArrayList<>(latLngs);
    }

    public String getLineColor() {
        return lineColor;
    }

    public Float getLineWidth() {
        return lineWidth;
    }
}
