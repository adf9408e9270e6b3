// Stand-in for blaze3d's render system: the device, model-view stack and shared buffers.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static SamplerCache getSamplerCache() {
        return filter -> filter == FilterMode.LINEAR ? GpuSampler.LINEAR : GpuSampler.NEAREST;
    }

    public static DynamicUniforms getDynamicUniforms() {
        // Offset and texture matrix are ignored, so the slice holds only copies of view and
        // colour, which RenderPass reads back.
        return (view, color, offset, texture) -> new GpuBufferSlice(new Object[] {new Matrix4f(view), new Vector4f(color)});
    }

    public static class_5590 getSequentialBuffer(VertexFormat.class_5596 mode) {
        return new class_5590();
    }

    public static void bindDefaultUniforms(RenderPass pass) {
        pass.setUniform("Projection", new GpuBufferSlice("projection"));
    }

    @FunctionalInterface
    public interface SamplerCache {
        GpuSampler method_75294(FilterMode filter);
    }

    @FunctionalInterface
    public interface DynamicUniforms {
        GpuBufferSlice method_71106(Matrix4f view, Vector4f color, Vector3f offset, Matrix4f texture);
    }

    /** Sequential quad index buffer (0,1,2,2,3,0, ...). */
    public static final class class_5590 {
        public GpuBuffer method_68274(int indexCount) {
            ByteBuffer b = ByteBuffer.allocate(indexCount * 4);
            for (int i = 0; i < indexCount / 6; i++) {
                int v = i * 4;
                for (int k : new int[] {0, 1, 2, 2, 3, 0}) b.putInt(v + k);
            }
            return new GpuBuffer("sequential indices", 0, b.flip());
        }

        public VertexFormat.class_5595 method_31924() {
            // Always INT, unlike the game, where the type is SHORT until indices outgrow 16 bits.
            return VertexFormat.class_5595.INT;
        }
    }
}
