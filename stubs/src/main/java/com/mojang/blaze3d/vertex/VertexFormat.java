// Stand-in for blaze3d's vertex format: its size per vertex.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.nio.ByteBuffer;

public record VertexFormat(String name, int getVertexSize) {

    /** Draw mode; quads use 4 vertices and 6 indices. */
    public enum class_5596 {
        field_27382
    }

    /** Index type. */
    public enum class_5595 {
        SHORT, INT
    }

    public GpuBuffer uploadImmediateVertexBuffer(ByteBuffer data) {
        return new GpuBuffer(name + " immediate", 0, data);
    }
}
