// Stand-in for blaze3d's GPU device: creates buffers and command encoders; passes are recorded.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class GpuDevice {
    /** What render passes drew since the last frame began. */
    public final List<String> draws = new ArrayList<>();

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder(this);
    }

    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        ByteBuffer copy = ByteBuffer.allocate(data.remaining()).put(data.duplicate()).flip();
        return new GpuBuffer(label.get(), usage, copy);
    }
}
