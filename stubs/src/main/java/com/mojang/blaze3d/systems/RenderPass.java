// Stand-in for blaze3d's render pass: records its pipeline, uniforms, buffers and draws.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import org.joml.Vector4f;

public class RenderPass implements AutoCloseable {
    private final GpuDevice device;
    private final String label;
    private RenderPipeline pipeline;
    private final Map<String, GpuBufferSlice> uniforms = new HashMap<>();
    private GpuBuffer vertices;
    private GpuBuffer indices;

    RenderPass(GpuDevice device, String label) {
        this.device = device;
        this.label = label;
    }

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void setUniform(String name, GpuBufferSlice value) {
        uniforms.put(name, value);
    }

    public void setVertexBuffer(int slot, GpuBuffer buffer) {
        this.vertices = buffer;
    }

    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.class_5595 type) {
        this.indices = buffer;
    }

    /**
     * Draws nothing and ignores firstIndex and instances; it adds a summary line to the device's
     * draws, unlike blaze3d, which issues a GPU draw.
     */
    public void drawIndexed(int baseVertex, int firstIndex, int indexCount, int instances) {
        if (pipeline == null || vertices == null || indices == null) throw new IllegalStateException("Pass unvollstaendig");
        // The most opaque vertex colour of the drawn quads (position_color: colour after three floats),
        // its alpha scaled by the pass's colour modulator (the colour in DynamicTransforms).
        int peak = 0;
        for (int v = baseVertex; v < baseVertex + indexCount / 6 * 4; v++) {
            int c = vertices.data().getInt(v * 16 + 12);
            if ((c >>> 24) > (peak >>> 24)) peak = c;
        }
        GpuBufferSlice transforms = uniforms.get("DynamicTransforms");
        float modulator = transforms != null ? ((Vector4f) ((Object[]) transforms.value())[1]).w : 1f;
        peak = Math.round((peak >>> 24) * modulator) << 24 | peak & 0xFFFFFF;
        device.draws.add(label + " pipeline=" + pipeline.location() + " indices=" + indexCount
                + " base=" + baseVertex + " uniforms=" + uniforms.keySet() + String.format(" peak=#%08X", peak));
    }

    @Override
    public void close() {
    }
}
