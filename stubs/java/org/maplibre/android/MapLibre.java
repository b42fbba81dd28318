// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android;

import android.content.Context;

/**
 * The SDK's entry point. There is no native library to load, so getInstance only hands out the one
 * instance.
 */
public final class MapLibre {

    private static MapLibre instance;

    private MapLibre() {
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) instance = new MapLibre();
        return instance;
    }
}
