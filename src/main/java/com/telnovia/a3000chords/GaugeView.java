/*
 * Draws a tuner dial whose needle eases toward a target value clamped to 0..100, which is mapped
 * across the top half-circle. setTargetValue and setntext only store their value and invalidate.
 * onDraw moves needleValue a fifth of the remaining gap on each frame and keeps asking for
 * animation frames until the needle reaches the target, so the motion continues without further
 * calls.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tuner's dial: a half-circle scale 0..100 with a tick at each open string (every 14.28), a
 * needle that moves a step toward its target on every frame, and the string name in the middle.
 */
public class GaugeView extends View {
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float targetValue, needleValue;
    private String text = "";

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setColor(Color.LTGRAY);
        needlePaint.setColor(Color.rgb(255, 112, 67));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTargetValue(float value) {
        // Out-of-range input is clamped: -5 becomes 0 and 130 becomes 100.
        targetValue = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public float getTargetValue() {
        return targetValue;
    }

    public void setntext(String text) {
        this.text = text;
        invalidate();
    }

    public String getntext() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The pivot sits at 70% of the height, and r is 90% of the smaller of half the width and
        // the pivot height, so the arc fits the view. A 400x300 view gives cx 200, cy 210 and r =
        // min(200, 210) * 0.9 = 180.
        float cx = w / 2f, cy = h * 0.7f, r = Math.min(w / 2f, cy) * 0.9f;
        dialPaint.setStrokeWidth(r / 20f);
        needlePaint.setStrokeWidth(r / 30f);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 180f, 180f, false, dialPaint);
        for (int i = 1; i <= 6; i++) {
            // A value v maps to 180 + 1.8v degrees, where 0 points left, 50 straight up and 100
            // right, because screen y grows downward. Tick 3 lands at 180 + 1.8 * 42.84, about 257
            // degrees.
            double a = Math.toRadians(180 + 1.8 * 14.28 * i);
            canvas.drawLine(cx + (float) Math.cos(a) * r * 0.85f, cy + (float) Math.sin(a) * r * 0.85f,
                    cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, dialPaint);
        }
        // Moving from 0 toward 50, the needle reads 10, then 18, then 24.4, and so on. Once it is
        // within 0.05 it snaps to the target. Without that snap the shrinking steps would never
        // end, and the check below would keep redrawing forever.
        needleValue += (targetValue - needleValue) * 0.2f;
        if (Math.abs(targetValue - needleValue) < 0.05f) needleValue = targetValue;
        double a = Math.toRadians(180 + 1.8 * needleValue);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r * 0.9f, cy + (float) Math.sin(a) * r * 0.9f, needlePaint);
        textPaint.setTextSize(r / 3f);
        canvas.drawText(text, cx, cy + r / 3f, textPaint);
        if (needleValue != targetValue) postInvalidateOnAnimation();
    }
}
