/*
 * Draws a scrolling waveform of recorded amplitudes. Callers push values with addAmplitude, which
 * keeps a window sized to the view width. onDraw renders each value as a vertical bar centred on
 * the middle row, oldest at the left. The list exists only after onSizeChanged, so amplitudes are
 * added after layout; in the constructor the width is still 0, so initial_line adds nothing.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CC_RecorderVisualizerView extends View {

    private static final int LINE_WIDTH = 2;
    private static final int LINE_SCALE = 100;

    /**
     * The amplitudes list.
     */
    private List<Float> amplitudes;
    /**
     * The width.
     */
    private int width;
    /**
     * The height.
     */
    private int height;
    private Paint linePaint;

    public void initial_line() {

        for (int ii = 0; ii < width; ii++) {
            addAmplitude(0);
            invalidate();
        }

    }

    public CC_RecorderVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#BED77B"));
        linePaint.setStrokeWidth(LINE_WIDTH);
        initial_line();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // Each resize discards every stored value and starts an empty list.
        amplitudes = new ArrayList<>(width / LINE_WIDTH);

    }


    public void clear() {
        amplitudes.clear();
    }

    /**
     * Adds the amplitude.
     *
     * @param amplitude
     *            the amplitude
     */
    public void addAmplitude(float amplitude) {
        amplitudes.add(amplitude);

        // Drops the oldest value once the bars would reach the width, so a width of 100 holds at
        // most 49 values.
        if ((amplitudes.size() * LINE_WIDTH) >= width) {
            amplitudes.remove(0);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {

        int centerY = height / 2;
        float totalTranslation = 0f;

        for (float currentAmplitude : amplitudes) {
            // An amplitude of 3000 gives a 30-pixel bar, drawn from centerY+15 to centerY-15.
            float lineLength = currentAmplitude / LINE_SCALE;
            totalTranslation += LINE_WIDTH;

            canvas.drawLine(totalTranslation, centerY + lineLength / 2,
                    totalTranslation, centerY - lineLength / 2, linePaint);
        }

    }


}
