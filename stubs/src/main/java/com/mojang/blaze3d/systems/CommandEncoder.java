// Stand-in for blaze3d's command encoder: texture writes and render passes.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

import net.minecraft.class_1011;

public class CommandEncoder {
    private final GpuDevice device;

    CommandEncoder(GpuDevice device) {
        this.device = device;
    }

    public void writeToTexture(GpuTexture texture, class_1011 image, int mip, int depth, int x, int y,
            int w, int h, int srcX, int srcY) {
        // Mip and depth are ignored, so every write lands in the texture's one pixel array.
        texture.write(image, srcX, srcY, x, y, w, h);
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, OptionalInt clearColor,
            GpuTextureView depth, OptionalDouble clearDepth) {
        return new RenderPass(device, label.get());
    }
}
