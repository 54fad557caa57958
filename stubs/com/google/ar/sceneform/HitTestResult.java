package com.google.ar.sceneform;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): what a touch hit; with nothing drawn, it holds no node.
 */
public class HitTestResult {
    private Node node;

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }
}
