// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.plugins.annotation;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lines drawn on one map.
 */
public class LineManager {

    private final List<Line> lines = new ArrayList<>();

    public LineManager(MapView mapView, MapLibreMap map, Style style) {
    }

    public Line create(LineOptions options) {
        Line line = new Line(options);
        lines.add(line);
        return line;
    }

    public void delete(Line line) {
        lines.remove(line);
    }

    public void deleteAll() {
        lines.clear();
    }

    /** The lines drawn, oldest first (for a run or a test to read). */
    public List<Line> getAnnotations() {
        return new ArrayList<>(lines);
    }

    public void onDestroy() {
        lines.clear();
    }
}
