// Stand-in for blaze3d's GPU texture: real ARGB pixels kept in memory.
package com.mojang.blaze3d.textures;

import net.minecraft.class_1011;

public class GpuTexture implements AutoCloseable {
    private final String label;
    private final int width;
    private final int height;
    private final int[] pixels;

    public GpuTexture(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public String getLabel() {
        return label;
    }

    public int getWidth(int mip) {
        return width;
    }

    public int getHeight(int mip) {
        return height;
    }

    public int pixel(int x, int y) {
        return pixels[y * width + x];
    }

    /** Copies a w x h region of the image from (srcX, srcY) to (x, y). */
    public void write(class_1011 image, int srcX, int srcY, int x, int y, int w, int h) {
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                pixels[(y + j) * width + x + i] = image.method_61940(srcX + i, srcY + j);
            }
        }
    }

    @Override
    public void close() {
    }
}
