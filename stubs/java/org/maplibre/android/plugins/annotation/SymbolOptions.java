// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.plugins.annotation;

import com.google.gson.JsonElement;

import org.maplibre.android.geometry.LatLng;

/**
 * What a new symbol looks like; SymbolManager.create makes the Symbol from it.
 */
public class SymbolOptions {

    LatLng latLng;
    String iconImage;
    Float iconRotate;
    String iconAnchor;
    JsonElement data;

    public SymbolOptions withLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    /** The name of an image added to the style. */
    public SymbolOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public SymbolOptions withIconRotate(Float iconRotate) {
        this.iconRotate = iconRotate;
        return this;
    }

    public SymbolOptions withIconAnchor(String iconAnchor) {
        this.iconAnchor = iconAnchor;
        return this;
    }

    public SymbolOptions withData(JsonElement data) {
        this.data = data;
        return this;
    }
}
