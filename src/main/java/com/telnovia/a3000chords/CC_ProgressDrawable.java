/*
 * Draws a horizontal progress bar as two rectangles split at the level's share of the bounds
 * width, and repaints whenever the level changes. Alpha and colour filter are applied to both
 * paints alike, so the whole bar fades or tints together.
 */
package com.telnovia.a3000chords;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A progress bar drawable: the level's fraction of the bounds (level 0..10000, as ProgressBar sets
 * it) in the foreground colour, the rest in the background colour.
 */
public class CC_ProgressDrawable extends Drawable {
    private final Paint foreground = new Paint();
    private final Paint background = new Paint();

    public CC_ProgressDrawable(int fgColor, int bgColor) {
        foreground.setColor(fgColor);
        background.setColor(bgColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The level is scaled to a pixel column. Level 5000 on bounds with left 10 and width 200
        // gives a split of 10 + 200 * 5000 / 10000 = 110. Level 0 draws only background and level
        // 10000 only foreground. The float division keeps fractional pixels.
        float split = b.left + b.width() * getLevel() / 10000f;
        canvas.drawRect(b.left, b.top, split, b.bottom, foreground);
        canvas.drawRect(split, b.top, b.right, b.bottom, background);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true reports that the drawable's look changed with the level.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        foreground.setAlpha(alpha);
        background.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        foreground.setColorFilter(colorFilter);
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
