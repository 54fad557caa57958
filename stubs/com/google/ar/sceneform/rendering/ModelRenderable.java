package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform (a 3-D renderer, not served by any registry): a model loaded from an asset. The build completes once the source asset opens, and fails
 * when it is missing.
 */
public class ModelRenderable extends Renderable {
    private final String source;

    ModelRenderable(String source) {
        this.source = source;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private Uri source;

        public Builder setSource(Context context, Uri source) {
            this.context = context;
            this.source = source;
            return this;
        }

        public Builder setRegistryId(Object id) {
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            String path = source.getPath() == null ? source.toString() : source.getPath();
            path = path.replaceFirst("^/?android_asset/", "").replaceFirst("^/", "");
            try (InputStream in = context.getAssets().open(path)) {
                future.complete(new ModelRenderable(path));
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
            return future;
        }
    }
}
