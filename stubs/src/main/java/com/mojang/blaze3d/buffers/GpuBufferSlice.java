// Stand-in for blaze3d's buffer slice (uniform data).
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(Object value) {
}
