// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.location.modes;

/**
 * Whether the camera follows the user's location; NONE leaves it alone.
 */
public final class CameraMode {

    public static final int NONE = 8;

    private CameraMode() {
    }
}
