package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): recognizes one-finger drags.
 */
public class DragGestureRecognizer extends BaseGestureRecognizer<DragGesture> {
}
