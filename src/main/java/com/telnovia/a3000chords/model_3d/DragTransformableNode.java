/*
 * Transformable node that replaces the default pinch scaling with DragScaleController and adds
 * DragRotationController. The constructor wires both to the transformation system's drag and pinch
 * recognizers. The radius is only stored and returned by getRadius.
 */
package com.telnovia.a3000chords.model_3d;

import com.google.ar.sceneform.ux.DragGestureRecognizer;
import com.google.ar.sceneform.ux.PinchGestureRecognizer;
import com.google.ar.sceneform.ux.TransformableNode;
import com.google.ar.sceneform.ux.TransformationSystem;

// Main class for model-related operations
public final class DragTransformableNode extends TransformableNode {
    private final float radius;
    private final DragRotationController dragRotationController;
    private final DragScaleController pinchScaleController;

    public final DragRotationController getDragRotationController() {
        return dragRotationController;
    }

    public final float getRadius() {
        return this.radius;
    }

    public DragTransformableNode(float radius, TransformationSystem transformationSystem) {
        super(transformationSystem);
        this.radius = radius;

        DragGestureRecognizer dragRecognizer = transformationSystem.getDragRecognizer();

        // Both controllers cast the node they receive to DragTransformableNode, so they work only
        // with this class.
        dragRotationController = new DragRotationController(this, dragRecognizer);
        //Disable default pinch-and-scale gesture in favor of customized one below
        this.getScaleController().setEnabled(false);

        PinchGestureRecognizer pinchRecognizer = transformationSystem.getPinchRecognizer();
        pinchScaleController = new DragScaleController(this, pinchRecognizer);
    }
}
