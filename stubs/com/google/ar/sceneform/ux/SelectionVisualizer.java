package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): shows which node is selected.
 */
public interface SelectionVisualizer {
    void applySelectionVisual(BaseTransformableNode node);

    void removeSelectionVisual(BaseTransformableNode node);
}
