package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): the default pinch scaling of a transformable node, between half and three times its scale.
 */
public class ScaleController extends BaseTransformationController<PinchGesture> {
    public ScaleController(BaseTransformableNode node, PinchGestureRecognizer recognizer) {
        super(node, recognizer);
    }

    @Override
    protected boolean canStartTransformation(PinchGesture gesture) {
        return getTransformableNode().isSelected();
    }

    @Override
    protected void onContinueTransformation(PinchGesture gesture) {
        Vector3 scale = getTransformableNode().getLocalScale();
        float factor = Math.max(0.5f, Math.min(3f, scale.x + gesture.gapDeltaInches() * 0.75f)) / Math.max(scale.x, 1e-6f);
        getTransformableNode().setLocalScale(scale.scaled(factor));
    }

    @Override
    protected void onEndTransformation(PinchGesture gesture) {
    }
}
