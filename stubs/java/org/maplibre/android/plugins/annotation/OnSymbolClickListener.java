// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.plugins.annotation;

/**
 * Hears taps on the symbols of a SymbolManager.
 */
public interface OnSymbolClickListener {
    /** Returns true when the tap is handled; the map's own click listeners then do not hear it. */
    boolean onAnnotationClick(Symbol symbol);
}
