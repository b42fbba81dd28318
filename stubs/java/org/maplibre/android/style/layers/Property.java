// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.style.layers;

public final class Property {

    public static final String ICON_ANCHOR_CENTER = "center";

    private Property() {
    }
}
