/*
 * Dynamic texture built from an image under a fixed label, sampled with linear filtering.
 */
package dev.fenvebex.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import net.minecraft.class_1011;
import net.minecraft.class_1043;

/**
 * Dynamic texture sampled with LINEAR filtering.
 */
public class SmoothTexture extends class_1043 {

    public SmoothTexture(String label, class_1011 image) {
        super(() -> label, image);
        // Assigned after the super call, so the cached linear sampler replaces the inherited one.
        this.field_63613 = RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR);
    }
}
