package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): turns touches into drag and pinch gestures for its recognizers, and keeps the selected
 * node.
 */
public class TransformationSystem {
    private final DisplayMetrics displayMetrics;
    private final SelectionVisualizer selectionVisualizer;
    private final DragGestureRecognizer dragRecognizer = new DragGestureRecognizer();
    private final PinchGestureRecognizer pinchRecognizer = new PinchGestureRecognizer();
    private BaseTransformableNode selectedNode;
    private DragGesture drag;
    private PinchGesture pinch;

    public TransformationSystem(DisplayMetrics displayMetrics, SelectionVisualizer selectionVisualizer) {
        this.displayMetrics = displayMetrics;
        this.selectionVisualizer = selectionVisualizer;
    }

    public DragGestureRecognizer getDragRecognizer() {
        return dragRecognizer;
    }

    public PinchGestureRecognizer getPinchRecognizer() {
        return pinchRecognizer;
    }

    public BaseTransformableNode getSelectedNode() {
        return selectedNode;
    }

    public boolean selectNode(BaseTransformableNode node) {
        if (selectedNode != null) selectionVisualizer.removeSelectionVisual(selectedNode);
        selectedNode = node;
        if (node != null) selectionVisualizer.applySelectionVisual(node);
        return true;
    }

    /**
     * Unlike Sceneform, which ties a drag to the node that was hit and starts gestures only after
     * a small slop, this ignores the hit result and starts a drag at the first touch and a pinch
     * at the second finger.
     */
    public void onTouch(HitTestResult hitTestResult, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = new DragGesture(event.getX(), event.getY());
                dragRecognizer.dispatchGestureStarted(drag);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                endDrag();
                if (event.getPointerCount() == 2) {
                    pinch = new PinchGesture(gap(event), displayMetrics.xdpi);
                    pinchRecognizer.dispatchGestureStarted(pinch);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinch != null && event.getPointerCount() >= 2) {
                    pinch.gapTo(gap(event));
                } else if (drag != null) {
                    drag.moveTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                endPinch();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                endPinch();
                break;
            default:
                break;
        }
    }

    private void endDrag() {
        if (drag != null) drag.finish();
        drag = null;
    }

    private void endPinch() {
        if (pinch != null) pinch.finish();
        pinch = null;
    }

    private static float gap(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
