package com.google.ar.sceneform;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): the scene's camera node.
 */
public class Camera extends Node {
}
