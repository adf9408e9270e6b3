// Stand-in for blaze3d's render pipeline: its settings, built by a builder.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_2960;

public record RenderPipeline(class_2960 location, String vertexShader, String fragmentShader, BlendFunction blend,
        boolean depthWrite, boolean cull, VertexFormat format, VertexFormat.class_5596 mode) {

    /**
     * The snippets are ignored, so the builder starts empty, unlike blaze3d, whose builder starts
     * with the settings the snippets carry.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    public record Snippet(String name) {
    }

    public static final class Builder {
        private class_2960 location;
        private String vertex;
        private String fragment;
        private BlendFunction blend;
        private boolean depthWrite = true;
        private boolean cull = true;
        private VertexFormat format;
        private VertexFormat.class_5596 mode;

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(String shader) {
            this.vertex = shader;
            return this;
        }

        public Builder withFragmentShader(String shader) {
            this.fragment = shader;
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            this.blend = blend;
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            this.depthWrite = depthWrite;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            this.format = format;
            this.mode = mode;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, vertex, fragment, blend, depthWrite, cull, format, mode);
        }
    }
}
