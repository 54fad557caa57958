package com.google.ar.sceneform;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): the time between two frames.
 */
public class FrameTime {
    private final float deltaSeconds;

    public FrameTime(float deltaSeconds) {
        this.deltaSeconds = deltaSeconds;
    }

    public float getDeltaSeconds() {
        return deltaSeconds;
    }
}
