// Stand-in for blaze3d's sampler: how a texture is filtered.
package com.mojang.blaze3d.textures;

public record GpuSampler(FilterMode filter) {
    public static final GpuSampler NEAREST = new GpuSampler(FilterMode.NEAREST);
    public static final GpuSampler LINEAR = new GpuSampler(FilterMode.LINEAR);
}
