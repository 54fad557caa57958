package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a material of one colour.
 */
public class Material {
    private final Color color;

    Material(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
