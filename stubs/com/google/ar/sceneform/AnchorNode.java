package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a node fixed to an ARCore anchor.
 */
public class AnchorNode extends Node {
    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }
}
