// Stand-in for the Google Maps SDK class of the same name (play-services-maps cannot run here); only the members this app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout that owns one GoogleMap. Lifecycle calls are accepted; a tap on the view goes
 * to the map, which hands it to the nearest marker.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Hands this view's map to the callback on the main thread, after the current message.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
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
