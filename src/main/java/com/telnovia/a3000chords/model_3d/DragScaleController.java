/*
 * Scales the node from pinch gestures, keeping its size between 0.5 and 3.75 times the scale it
 * had when the controller was activated. The size is held as a ratio in [0,1] along the span from
 * minScale to maxScale, in the static currentScaleRatio. Pinches move that ratio, and
 * getFinalScale maps it back to a real scale. setScale, run from onActivated, must come before any
 * pinch, since it sets the bounds and the ratio that onContinueTransformation reads.
 */
package com.telnovia.a3000chords.model_3d;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.BaseGestureRecognizer;
import com.google.ar.sceneform.ux.BaseTransformableNode;
import com.google.ar.sceneform.ux.BaseTransformationController;
import com.google.ar.sceneform.ux.PinchGesture;

// Controls the pinch-gesture-based scaling of a model.


public class DragScaleController extends BaseTransformationController<PinchGesture> {
    /**
     * Static, so every instance reads and writes the same vector, and onContinueTransformation
     * changes its fields in place; it stays null until setScale runs.
     */
    public static Vector3 currentScaleRatio; //Amount of scaling (as ratio)
    float sensitivity = 0.15f; //Adjusts the speed of rate of zoom-in/zoom-out
    private DragTransformableNode transformableNode;
    private Vector3 minScale; //Minimum allowed scaling value
    private float minScaleFactor = 0.5f; //This and below set the scale bounds relative to the initial scale
    private Vector3 maxScale; //Maximum allowed scaling value
    /**
     * With the minimum factor of 0.5, this gives a span of 3.25 times the base scale.
     */
    private float maxScaleFactor = 3.75f;

    public DragScaleController(BaseTransformableNode transformableNode, BaseGestureRecognizer<PinchGesture> gestureRecognizer) {
        super(transformableNode, gestureRecognizer);
        this.transformableNode = (DragTransformableNode) transformableNode;
    }

    /**
     * Worked example for an axis with scale 1: min is 0.5, max is 3.75, span is 3.25, ratio is (1
     * − 0.5) / 3.25 ≈ 0.154, and getFinalScale maps 0.154 back to 0.154 × 3.25 + 0.5 = 1, so the
     * node keeps its size.
     */
    public void setScale(Vector3 scale) {
        this.minScale = scale.scaled(this.minScaleFactor);
        this.maxScale = scale.scaled(this.maxScaleFactor);
        currentScaleRatio = this.calculateScaleRatio(scale);
        this.getTransformableNode().setLocalScale(this.getFinalScale());
    }

    @Override
    public void onActivated(Node node) {
        super.onActivated(node);
        // Takes the node's scale at activation as the base, so each activation resets the bounds
        // around whatever scale the node has then.
        this.setScale(transformableNode.getLocalScale());
    }

    @Override
    protected boolean canStartTransformation(PinchGesture gesture) {
        //Make sure the node is selected
        return ((DragTransformableNode) this.getTransformableNode()).isSelected();
    }

    @Override
    protected void onContinueTransformation(PinchGesture gesture) {
        float gapDeltaInches = gesture.gapDeltaInches();
        // One inch of change in the finger gap moves the ratio by 0.15; on a base scale of 1 that
        // is 0.15 × 3.25 ≈ 0.49 in scale.
        float deltaScaleRatio = gapDeltaInches * sensitivity;
        float currentXAmount = currentScaleRatio.x + deltaScaleRatio;
        float currentYAmount = currentScaleRatio.y + deltaScaleRatio;
        float currentZAmount = currentScaleRatio.z + deltaScaleRatio;
        //Ignore the gesture only when every axis would leave the allowed range
        if ((currentXAmount < 0 || currentXAmount > 1) &&
                (currentYAmount < 0 || currentYAmount > 1) &&
                (currentZAmount < 0 || currentZAmount > 1)
        ) {
            // A step that would overshoot is dropped whole rather than clamped, so the ratio can
            // stop short of 0 or 1. setScale gives every nonzero axis the same ratio (0.5 / 3.25),
            // so the three tests normally agree.
            return;
        }
        currentScaleRatio.x += deltaScaleRatio;
        currentScaleRatio.y += deltaScaleRatio;
        currentScaleRatio.z += deltaScaleRatio;
        this.getTransformableNode().setLocalScale(this.getFinalScale());
    }

    private Vector3 calculateScaleRatio(Vector3 scale) {
        Vector3 scaleDelta = this.getScaleDelta();
        float ratioX = (scale.x - this.minScale.x) / scaleDelta.x;
        float ratioY = (scale.y - this.minScale.y) / scaleDelta.y;
        float ratioZ = (scale.z - this.minScale.z) / scaleDelta.z;
        return new Vector3(ratioX, ratioY, ratioZ);
    }

    private Vector3 getScaleDelta() {
        return Vector3.subtract(this.maxScale, this.minScale);
    }

    private Vector3 getClampedScaleRatio() {
        float clampedX = Math.min(1f, Math.max(0f, currentScaleRatio.x));
        float clampedY = Math.min(1f, Math.max(0f, currentScaleRatio.y));
        float clampedZ = Math.min(1f, Math.max(0f, currentScaleRatio.z));
        return new Vector3(clampedX, clampedY, clampedZ);
    }

    private Vector3 getFinalScale() {
        Vector3 scaleDelta = this.getScaleDelta();
        // getClampedScaleRatio returns a new vector, so the edits below leave currentScaleRatio
        // unchanged.
        Vector3 clampedScaleRatio = this.getClampedScaleRatio();
        clampedScaleRatio.x *= scaleDelta.x;
        clampedScaleRatio.x += this.minScale.x;
        clampedScaleRatio.y *= scaleDelta.y;
        clampedScaleRatio.y += this.minScale.y;
        clampedScaleRatio.z *= scaleDelta.z;
        clampedScaleRatio.z += this.minScale.z;
        return clampedScaleRatio;
    }

    @Override
    protected void onEndTransformation(PinchGesture gesture) {
    }
}
