package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): a two-finger pinch; the gap delta is the change, in inches, of the distance between the
 * fingers since the last update.
 */
public class PinchGesture extends BaseGesture<PinchGesture> {
    private final float pixelsPerInch;
    private float gap, gapDelta;

    PinchGesture(float gap, float pixelsPerInch) {
        this.gap = gap;
        this.pixelsPerInch = pixelsPerInch;
    }

    void gapTo(float newGap) {
        gapDelta = newGap - gap;
        gap = newGap;
        update();
    }

    public float gapDeltaInches() {
        return gapDelta / pixelsPerInch;
    }

    @Override
    protected PinchGesture getSelf() {
        return this;
    }
}
