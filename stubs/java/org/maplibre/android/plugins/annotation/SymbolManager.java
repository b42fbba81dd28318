// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.plugins.annotation;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.maps.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the symbols drawn on one map. It listens for map clicks from the moment it is made: a tap
 * within the tap radius of a symbol goes to the symbol click listeners.
 */
public class SymbolManager {

    private static final float TAP_RADIUS_DP = 24f;

    private final MapLibreMap map;
    private final float tapRadiusPx;
    private final List<Symbol> symbols = new ArrayList<>();
    private final List<OnSymbolClickListener> clickListeners = new ArrayList<>();
    private final MapLibreMap.OnMapClickListener mapClickListener = this::onMapClick;

    public SymbolManager(MapView mapView, MapLibreMap map, Style style) {
        this.map = map;
        this.tapRadiusPx = TAP_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        map.addOnMapClickListener(mapClickListener);
    }

    /** Accepted: every symbol is kept and counts as drawn. */
    public void setIconAllowOverlap(Boolean value) {
    }

    /** Accepted: every symbol is kept and counts as drawn. */
    public void setIconIgnorePlacement(Boolean value) {
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(options);
        symbols.add(symbol);
        return symbol;
    }

    public void deleteAll() {
        symbols.clear();
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    /** The symbols drawn, oldest first (for a run or a test to read). */
    public List<Symbol> getAnnotations() {
        return new ArrayList<>(symbols);
    }

    public void onDestroy() {
        map.removeOnMapClickListener(mapClickListener);
        symbols.clear();
        clickListeners.clear();
    }

    /**
     * Finds the symbol drawn nearest to the tap within the tap radius (the later one on a tie) and
     * offers it to the click listeners; the tap is handled once one of them returns true.
     */
    private boolean onMapClick(LatLng point) {
        Projection projection = map.getProjection();
        PointF tap = projection.toScreenLocation(point);
        Symbol nearest = null;
        double best = tapRadiusPx;
        for (Symbol symbol : symbols) {
            PointF p = projection.toScreenLocation(symbol.getLatLng());
            double distance = Math.hypot(p.x - tap.x, p.y - tap.y);
            if (distance <= best) {
                best = distance;
                nearest = symbol;
            }
        }
        if (nearest == null) return false;
        for (OnSymbolClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onAnnotationClick(nearest)) return true;
        }
        return false;
    }
}
