// Stand-in for the MapLibre Android SDK class of the same name (its native library cannot run here); only the members this app calls.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout that owns one MapLibreMap. Lifecycle calls are accepted; after onDestroy no
 * more callbacks are delivered. A tap on the view goes to the map's click listeners.
 */
public class MapView extends FrameLayout {

    private final MapLibreMap map = new MapLibreMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Hands this view's map to the callback on the main thread, after the current message.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        runLater(() -> callback.onMapReady(map));
    }

    /** Runs the task on the main thread later, unless the view is destroyed by then. */
    void runLater(Runnable task) {
        mainHandler.post(() -> {
            if (!destroyed) task.run();
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down is taken so that the up of the same gesture arrives here; the up is the tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
