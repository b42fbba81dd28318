// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.location.modes;

/**
 * How the user's location puck is drawn.
 */
public final class RenderMode {

    public static final int COMPASS = 4;

    private RenderMode() {
    }
}
