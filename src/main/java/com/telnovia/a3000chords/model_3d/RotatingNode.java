/*
 * Spins the node about its vertical axis each frame at degreesPerSecond times speedMultiplier,
 * scaled by the frame's elapsed time so the speed does not depend on frame rate.
 */
package com.telnovia.a3000chords.model_3d;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

//Automatic horizontal rotation of a model.
public class RotatingNode extends Node {
    private float degreesPerSecond = 90.0f;
    private float speedMultiplier = 1.0f;

    @Override
    public void onUpdate(FrameTime frameTime) {
        // At the default 90 degrees per second and a 60 fps frame (about 0.0167 s) this is 1.5
        // degrees, a full turn every 4 seconds.
        float rotationAmount = degreesPerSecond * frameTime.getDeltaSeconds();
        Quaternion deltaRotation = Quaternion.axisAngle(Vector3.up(), speedMultiplier * rotationAmount);
        setLocalRotation(Quaternion.multiply(getLocalRotation(), deltaRotation));
    }

    public void setDegreesPerSecond(float degreesPerSecond) {
        this.degreesPerSecond = degreesPerSecond;
    }

    /**
     * A negative multiplier turns the node the other way and zero stops it, since the angle is
     * simply multiplied.
     */
    public void setSpeedMultiplier(float speedMultiplier) {
        this.speedMultiplier = speedMultiplier;
    }
}
