package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.Renderable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a node of the scene tree with its local position, rotation and scale, renderable, light
 * and enabled state. Nothing is drawn.
 */
public class Node {
    private Node parent;
    private Scene scene;
    private final List<Node> children = new ArrayList<>();
    private Vector3 localPosition = new Vector3();
    private Quaternion localRotation = new Quaternion();
    private Vector3 localScale = Vector3.one();
    private Renderable renderable;
    private Light light;
    private boolean enabled = true;
    private boolean active;

    /**
     * Unlike Sceneform, nothing here rejects a node added as a child of itself or of one of its
     * descendants.
     */
    public void addChild(Node child) {
        child.setParent(this);
    }

    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void setParent(Node newParent) {
        if (parent != null) parent.children.remove(this);
        parent = newParent;
        if (newParent != null) newParent.children.add(this);
        setScene(newParent == null ? null : newParent.getScene());
    }

    public Node getParent() {
        return parent;
    }

    void setScene(Scene newScene) {
        boolean wasActive = active;
        scene = newScene;
        active = newScene != null && enabled;
        for (Node child : children) child.setScene(newScene);
        if (active && !wasActive) onActivate();
    }

    public Scene getScene() {
        return scene;
    }

    public boolean isActive() {
        return active;
    }

    public void onActivate() {
    }

    /**
     * No frame loop calls this here, unlike Sceneform, which calls it each frame for active nodes.
     */
    public void onUpdate(FrameTime frameTime) {
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = new Vector3(position);
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public void setLocalScale(Vector3 scale) {
        localScale = new Vector3(scale);
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale);
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setLight(Light light) {
        this.light = light;
    }

    public Light getLight() {
        return light;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setScene(scene);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
