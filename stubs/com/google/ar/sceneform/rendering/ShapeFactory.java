package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a sphere model of the given size and material.
 */
public class ShapeFactory {
    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable("sphere r=" + radius + " at " + center);
    }
}
