package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.rendering.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): the root of the node tree, holding the camera and the sun, and passing touches to its
 * peek-touch listeners.
 */
public class Scene extends Node {
    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private final Camera camera = new Camera();
    private final Sun sunlight = new Sun();
    private final List<OnPeekTouchListener> peekListeners = new ArrayList<>();
    private Color lightEstimateColor;
    private float lightEstimateIntensity = 1f;

    Scene() {
        setScene(this);
        addChild(camera);
        addChild(sunlight);
    }

    public Camera getCamera() {
        return camera;
    }

    public Sun getSunlight() {
        return sunlight;
    }

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        peekListeners.add(listener);
    }

    public void setLightEstimate(Color colorCorrection, float intensity) {
        lightEstimateColor = colorCorrection;
        lightEstimateIntensity = intensity;
    }

    void dispatchTouch(MotionEvent event) {
        HitTestResult hit = new HitTestResult();
        for (OnPeekTouchListener listener : new ArrayList<>(peekListeners)) listener.onPeekTouch(hit, event);
    }
}
