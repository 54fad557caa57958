package com.google.ar.sceneform.math;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a three-component vector with the arithmetic the app uses.
 */
public class Vector3 {
    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        this(v.x, v.y, v.z);
    }

    public static Vector3 up() {
        return new Vector3(0f, 1f, 0f);
    }

    public static Vector3 one() {
        return new Vector3(1f, 1f, 1f);
    }

    public Vector3 scaled(float a) {
        return new Vector3(x * a, y * a, z * a);
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Only an exactly zero length gives the zero vector in this stub; Sceneform's normalized also
     * gives zero for near-zero lengths.
     */
    public Vector3 normalized() {
        float l = length();
        return l == 0 ? new Vector3() : scaled(1f / l);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
