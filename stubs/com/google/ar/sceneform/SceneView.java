package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): an ordinary view holding the scene; it draws nothing of the model and hands its touches
 * to the scene.
 */
public class SceneView extends View {
    private final Scene scene = new Scene();
    private boolean resumed;

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void destroy() {
        resumed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.dispatchTouch(event);
        return true;
    }
}
