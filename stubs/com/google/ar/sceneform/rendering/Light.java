package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a light's settings; it lights nothing.
 */
public class Light {
    public enum Type {POINT, DIRECTIONAL, SPOTLIGHT, FOCUSED_SPOTLIGHT}

    private final Type type;
    private Color color = new Color();
    private float intensity = 2500f, falloffRadius = 10f;
    private boolean shadowCasting;

    private Light(Type type) {
        this.type = type;
    }

    public static Builder builder(Type type) {
        return new Builder(type);
    }

    public static class Builder {
        private final Light light;

        Builder(Type type) {
            light = new Light(type);
        }

        public Builder setColor(Color color) {
            light.color = color;
            return this;
        }

        public Builder setIntensity(float intensity) {
            light.intensity = intensity;
            return this;
        }

        public Builder setFalloffRadius(float radius) {
            light.falloffRadius = radius;
            return this;
        }

        public Builder setShadowCastingEnabled(boolean enabled) {
            light.shadowCasting = enabled;
            return this;
        }

        /**
         * This stub returns the same Light on every build, so setters called afterwards change
         * lights already built; Sceneform builds a new one.
         */
        public Light build() {
            return light;
        }
    }
}
