package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX (part of a 3-D renderer, not served by any registry): marks the selected node; with nothing drawn here it shows nothing.
 */
public class FootprintSelectionVisualizer implements SelectionVisualizer {
    @Override
    public void applySelectionVisual(BaseTransformableNode node) {
    }

    @Override
    public void removeSelectionVisual(BaseTransformableNode node) {
    }
}
