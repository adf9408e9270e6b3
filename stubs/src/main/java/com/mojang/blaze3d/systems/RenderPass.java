// Stand-in for blaze3d's render pass: records its pipeline, uniforms, buffers and draws.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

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

    public void drawIndexed(int baseVertex, int firstIndex, int indexCount, int instances) {
        if (pipeline == null || vertices == null || indices == null) throw new IllegalStateException("Pass unvollstaendig");
        device.draws.add(label + " pipeline=" + pipeline.location() + " indices=" + indexCount
                + " base=" + baseVertex + " uniforms=" + uniforms.keySet());
    }

    @Override
    public void close() {
    }
}
