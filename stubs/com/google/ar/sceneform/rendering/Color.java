package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): an RGBA colour.
 */
public class Color {
    public float r, g, b, a = 1f;

    public Color() {
        r = g = b = 1f;
    }

    public Color(int argb) {
        a = ((argb >>> 24) & 0xff) / 255f;
        r = ((argb >> 16) & 0xff) / 255f;
        g = ((argb >> 8) & 0xff) / 255f;
        b = (argb & 0xff) / 255f;
    }

    public void set(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
