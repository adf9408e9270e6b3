// Stand-in for Minecraft's abstract texture: a GPU texture and its sampler.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;

public abstract class class_1044 {
    protected GpuTexture texture;
    protected GpuSampler field_63613 = GpuSampler.NEAREST;

    public GpuTexture method_68004() {
        return texture;
    }

    public GpuSampler sampler() {
        return field_63613;
    }
}
