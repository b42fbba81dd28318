// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.location;

/**
 * The user's location puck of one map. The stand-in draws nothing and only keeps its state.
 */
public final class LocationComponent {

    private boolean activated;
    private boolean enabled;
    private int renderMode;
    private int cameraMode;

    /** Made by MapLibreMap, one per map. */
    public LocationComponent() {
    }

    /**
     * The style in the options must be fully loaded.
     */
    public void activateLocationComponent(LocationComponentActivationOptions options) {
        if (options.style == null || !options.style.isFullyLoaded()) {
            throw new IllegalArgumentException("The style is not fully loaded");
        }
        activated = true;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }
}
