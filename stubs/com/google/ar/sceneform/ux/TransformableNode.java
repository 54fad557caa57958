package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): a transformable node with the default pinch-scale controller.
 */
public class TransformableNode extends BaseTransformableNode {
    private final ScaleController scaleController;

    public TransformableNode(TransformationSystem transformationSystem) {
        super(transformationSystem);
        scaleController = new ScaleController(this, transformationSystem.getPinchRecognizer());
    }

    public ScaleController getScaleController() {
        return scaleController;
    }
}
