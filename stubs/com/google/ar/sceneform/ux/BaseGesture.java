package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): a gesture in progress, reporting its updates and its end to one listener.
 */
public abstract class BaseGesture<T extends BaseGesture<T>> {
    public interface OnGestureEventListener<T extends BaseGesture<T>> {
        void onUpdated(T gesture);

        void onFinished(T gesture);
    }

    private OnGestureEventListener<T> listener;
    private boolean complete;

    public void setGestureEventListener(OnGestureEventListener<T> listener) {
        this.listener = listener;
    }

    protected abstract T getSelf();

    void update() {
        if (listener != null && !complete) listener.onUpdated(getSelf());
    }

    void finish() {
        if (complete) return;
        complete = true;
        if (listener != null) listener.onFinished(getSelf());
    }
}
