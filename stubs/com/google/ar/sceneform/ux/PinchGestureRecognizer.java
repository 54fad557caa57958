package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): recognizes two-finger pinches.
 */
public class PinchGestureRecognizer extends BaseGestureRecognizer<PinchGesture> {
}
