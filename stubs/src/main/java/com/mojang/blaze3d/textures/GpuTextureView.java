// Stand-in for blaze3d's texture view: a texture as a render target.
package com.mojang.blaze3d.textures;

public record GpuTextureView(GpuTexture texture) {
}
