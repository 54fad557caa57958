package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): a one-finger drag; the delta is the movement in pixels since the last update.
 */
public class DragGesture extends BaseGesture<DragGesture> {
    private final Vector3 position;
    private Vector3 delta = new Vector3();

    DragGesture(float x, float y) {
        position = new Vector3(x, y, 0f);
    }

    void moveTo(float x, float y) {
        delta = new Vector3(x - position.x, y - position.y, 0f);
        position.x = x;
        position.y = y;
        update();
    }

    public Vector3 getDelta() {
        return new Vector3(delta);
    }

    @Override
    protected DragGesture getSelf() {
        return this;
    }
}
