package com.google.ar.sceneform.ux;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): tells its listeners when a gesture of its kind starts.
 */
public abstract class BaseGestureRecognizer<T extends BaseGesture<T>> {
    public interface OnGestureStartedListener<T extends BaseGesture<T>> {
        void onGestureStarted(T gesture);
    }

    private final List<OnGestureStartedListener<T>> listeners = new ArrayList<>();

    public void addOnGestureStartedListener(OnGestureStartedListener<T> listener) {
        listeners.add(listener);
    }

    void dispatchGestureStarted(T gesture) {
        for (OnGestureStartedListener<T> listener : new ArrayList<>(listeners)) listener.onGestureStarted(gesture);
    }
}
