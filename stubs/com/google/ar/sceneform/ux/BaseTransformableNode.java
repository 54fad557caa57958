package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): a node that the transformation system can select and its controllers can change.
 */
public abstract class BaseTransformableNode extends Node {
    private final TransformationSystem transformationSystem;
    private final List<BaseTransformationController<?>> controllers = new ArrayList<>();

    public BaseTransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
    }

    void addController(BaseTransformationController<?> controller) {
        controllers.add(controller);
    }

    public boolean select() {
        return transformationSystem.selectNode(this);
    }

    public boolean isSelected() {
        return transformationSystem.getSelectedNode() == this;
    }

    @Override
    public void onActivate() {
        for (BaseTransformationController<?> controller : controllers) controller.onActivated(this);
    }
}
