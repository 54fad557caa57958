package com.telnovia.a3000chords;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/*
Drawable for a star level meter: draws a row of stars and then a mask
over the stars past the level (0..10000, as for any drawable).
 */


public class CC_ProgressStars extends Drawable {
    private static final int NUM_SEGMENTS = 4;

    private final Paint mPaint = new Paint();
    private final RectF mSegment = new RectF();
    private final int mForeground;
    private final int mBackground;

    public CC_ProgressStars(int foreground, int background) {
        mForeground = foreground;
        mBackground = background;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells the framework the level change altered the drawable.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final float triangleWidth = bounds.height() / 2.0f;
        // With 400x100 bounds, triangleWidth is 50 and each of the four segments is (400 - 150) /
        // 4 = 62.5 wide.
        final float segmentWidth = (bounds.width() - (triangleWidth * 3.0f)) / NUM_SEGMENTS;
        mSegment.set(0, 0, segmentWidth, bounds.height());
        mPaint.setColor(mForeground);

        final int star_num = 5;
        create_star(canvas, star_num);


        final int level_num = Math.round(getLevel() * star_num / 10000f);
        // The mask is drawn after the stars, from the first star past the level to the right edge,
        // so only the stars within the level stay visible.
        create_mask(canvas, star_num, level_num);

    }

    public void create_mask(Canvas canvas, int star_num, int level_num) {

        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        int stroke_weight = canvas.getHeight()/16;
        paint.setStrokeWidth(stroke_weight);
        paint.setStyle(Paint.Style.FILL);
        float h = canvas.getHeight();
        float w = canvas.getWidth();

        // cover from the left edge of star level_num (laid out as in create_star) to the right
        float x_offset = h/5;
        float x_interval = (w /(star_num-1)) - x_offset;
        canvas.drawRect((level_num*x_interval) - x_offset + (h/4), 0, w, h, paint);



    }

    public void create_star(Canvas canvas, int num_stars) {

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        int stroke_weight = canvas.getHeight()/17;
        paint.setStrokeWidth(stroke_weight);
        paint.setStyle(Paint.Style.FILL);

        float h = canvas.getHeight();
        float w = canvas.getWidth();
        float r = h/2;
        float x_offset = h/5;
        // num_stars must be at least 2 or this divides by zero. With w=400, h=100 and 5 stars,
        // r=50, x_offset=20 and stars start 80 apart.
        float x_interval = (w /(num_stars-1)) - x_offset;

        // draw the stars
        for (int ii = 0; ii < num_stars; ii++) {

            Path path = new Path();
            path.reset();
            // The five points trace a pentagram scaled by r. The default winding fill also fills
            // the crossed centre pentagon.
            path.moveTo((ii*x_interval) - x_offset + (r/2), 0.84f*r);
            path.lineTo((ii*x_interval) - x_offset +  (1.5f*r), 0.84f*r);
            path.lineTo((ii*x_interval) - x_offset +  (0.68f*r),1.45f*r);
            path.lineTo((ii*x_interval) - x_offset +  (r), 0.5f*r);
            path.lineTo((ii*x_interval) - x_offset +  (1.32f*r), 1.45f*r);
            path.lineTo((ii*x_interval) - x_offset +  (r/2), 0.84f*r);
            path.close();
            canvas.drawPath(path, paint);
        }

    }


    @Override
    public void setAlpha(int alpha) {
        // Do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
