// Stand-in for blaze3d's GPU buffer: the bytes that were uploaded.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public record GpuBuffer(String label, int usage, ByteBuffer data) implements AutoCloseable {
    @Override
    public void close() {
    }
}
