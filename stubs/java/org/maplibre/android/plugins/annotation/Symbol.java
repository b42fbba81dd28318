// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.plugins.annotation;

import com.google.gson.JsonElement;

import org.maplibre.android.geometry.LatLng;

/**
 * An icon drawn at a point by a SymbolManager, with the data the app attached to it.
 */
public class Symbol {

    private final LatLng latLng;
    private final String iconImage;
    private final Float iconRotate;
    private final String iconAnchor;
    private final JsonElement data;

    Symbol(SymbolOptions options) {
        this.latLng = options.latLng;
        this.iconImage = options.iconImage;
        this.iconRotate = options.iconRotate;
        this.iconAnchor = options.iconAnchor;
        this.data = options.data;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public JsonElement getData() {
        return data;
    }

    public String getIconImage() {
        return iconImage;
    }

    public Float getIconRotate() {
        return iconRotate;
    }

    public String getIconAnchor() {
        return iconAnchor;
    }
}
