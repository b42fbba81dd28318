/*
 * Keeps a caller-supplied card view placed above one map coordinate. The constructor registers
 * camera move and idle listeners that call reposition. Each time, reposition projects the anchor
 * to screen pixels, centres the card horizontally on that point and puts its bottom edge yOffsetPx
 * above it. show sets the anchor, offset and text and makes the card visible. hide clears the
 * anchor, so later camera events leave the card alone.
 */
package com.evdetor.tracker.adapters;

import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Lightweight, self-managed “callout card” overlay that positions itself above a point on a MapLibre map.
 * The card is a plain View placed on top of the map and follows the camera.
 */
public class MapLibreCallout {

    private final MapLibreMap map;
    private final View view;
    private final TextView textView;

    private LatLng anchor;
    private float yOffsetPx; // positive = shift the card further above the point

    public MapLibreCallout(@NonNull MapLibreMap map,
                           @NonNull View calloutView,
                           @NonNull TextView textView) {
        this.map = map;
        this.view = calloutView;
        this.textView = textView;


        // Repositioning on both move and idle keeps the card on the point during gestures and
        // places it at the final camera position.
        this.map.addOnCameraMoveListener(this::reposition);
        this.map.addOnCameraIdleListener(this::reposition);
    }

    public void show(@NonNull LatLng anchor, @NonNull String text, float yOffsetPx) {
        this.anchor = anchor;
        this.yOffsetPx = yOffsetPx;
        this.textView.setText(text);
        this.view.setVisibility(View.VISIBLE);
        // post waits until the view has been laid out after becoming visible, when it may have a
        // real size.
        this.view.post(this::reposition);
    }

    public void setText(@NonNull String text) {
        textView.setText(text);

        // New text can change the card's size, so its position is computed again after layout.
        view.post(this::reposition);
    }

    public void hide() {
        this.anchor = null;
        this.view.setVisibility(View.GONE);
    }

    private void reposition() {
        // Returns without work when the card is hidden or has no anchor, which is how hide stops
        // the card following the camera.
        if (anchor == null || view.getVisibility() != View.VISIBLE) return;

        PointF pt = map.getProjection().toScreenLocation(anchor);

        // Measuring with unspecified specs gives the card's natural size, used when it has not
        // been laid out yet and its width or height is zero.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int w = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int h = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();

        // For example, a point at (500, 800) with a 200 by 100 card and an offset of 20 puts the
        // card at x 400, y 680.
        view.setX(pt.x - w / 2f);
        view.setY(pt.y - h - yOffsetPx);
    }
}
