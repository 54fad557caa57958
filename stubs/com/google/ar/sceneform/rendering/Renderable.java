package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): something a node can show; it draws nothing.
 */
public class Renderable {
    private boolean shadowCaster = true;

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }
}
