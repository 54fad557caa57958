package com.google.ar.sceneform.math;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a rotation quaternion (x, y, z, w) with the arithmetic the app uses; angles in degrees.
 */
public class Quaternion {
    public float x, y, z, w;

    public Quaternion() {
        w = 1f;
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** A rotation of angle degrees about axis. */
    public Quaternion(Vector3 axis, float angle) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(angle) / 2;
        float s = (float) Math.sin(half);
        x = n.x * s;
        y = n.y * s;
        z = n.z * s;
        w = (float) Math.cos(half);
    }

    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        return new Quaternion(axis, degrees);
    }

    /** Rotation by the given Euler angles in degrees, applied about z, then x, then y. */
    public static Quaternion eulerAngles(Vector3 angles) {
        Quaternion qx = new Quaternion(new Vector3(1f, 0f, 0f), angles.x);
        Quaternion qy = new Quaternion(new Vector3(0f, 1f, 0f), angles.y);
        Quaternion qz = new Quaternion(new Vector3(0f, 0f, 1f), angles.z);
        return multiply(multiply(qy, qx), qz);
    }

    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
