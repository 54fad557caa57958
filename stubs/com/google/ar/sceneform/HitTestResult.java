package com.google.ar.sceneform;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): what a touch hit; with
 * nothing drawn, it hits nothing.
 */
public class HitTestResult {
}
