// Stand-in for the unserved speedviewlib library: only the members this app calls; a plain View that draws a dial and its speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree dial from 0 to 200 km/h with a pointer at the current speed and the speed number
 * in the middle.
 */
public class PointerSpeedometer extends View {

    private static final float MAX_SPEED = 200f;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float speed;

    public PointerSpeedometer(Context context) {
        this(context, null);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.LTGRAY);
        speedPaint.setStyle(Paint.Style.STROKE);
        speedPaint.setStrokeCap(Paint.Cap.ROUND);
        speedPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        pointerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows this speed in km/h; negative values show as 0.
     */
    public void speedTo(float speed) {
        this.speed = Math.max(0f, speed);
        invalidate();
    }

    /**
     * The speed last set by speedTo.
     */
    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        trackPaint.setStrokeWidth(stroke);
        speedPaint.setStrokeWidth(stroke);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        // The dial stops at its end; the number still shows the real speed.
        float sweep = SWEEP_ANGLE * Math.min(speed, MAX_SPEED) / MAX_SPEED;
        canvas.drawArc(arc, START_ANGLE, sweep, false, speedPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), stroke / 3f, pointerPaint);

        textPaint.setTextSize(size / 4f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + textPaint.getTextSize() / 3f, textPaint);
        textPaint.setTextSize(size / 10f);
        canvas.drawText("km/h", cx, cy + size / 4f, textPaint);
    }
}
