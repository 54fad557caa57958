package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): changes its node through the gestures of one recognizer. A gesture that starts while the
 * controller is enabled, its node is active and canStartTransformation agrees is followed through
 * onContinueTransformation to onEndTransformation; onActivated runs when the node enters a scene.
 */
public abstract class BaseTransformationController<T extends BaseGesture<T>>
        implements BaseGestureRecognizer.OnGestureStartedListener<T>, BaseGesture.OnGestureEventListener<T> {
    private final BaseTransformableNode transformableNode;
    private boolean enabled = true;
    private T activeGesture;

    public BaseTransformationController(BaseTransformableNode transformableNode, BaseGestureRecognizer<T> gestureRecognizer) {
        this.transformableNode = transformableNode;
        gestureRecognizer.addOnGestureStartedListener(this);
        transformableNode.addController(this);
    }

    public BaseTransformableNode getTransformableNode() {
        return transformableNode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onActivated(Node node) {
    }

    @Override
    public void onGestureStarted(T gesture) {
        if (enabled && transformableNode.isActive() && activeGesture == null && canStartTransformation(gesture)) {
            activeGesture = gesture;
            gesture.setGestureEventListener(this);
        }
    }

    @Override
    public void onUpdated(T gesture) {
        onContinueTransformation(gesture);
    }

    @Override
    public void onFinished(T gesture) {
        onEndTransformation(gesture);
        activeGesture = null;
    }

    protected abstract boolean canStartTransformation(T gesture);

    protected abstract void onContinueTransformation(T gesture);

    protected abstract void onEndTransformation(T gesture);
}
