// Stand-in for Minecraft's dynamic texture: a CPU image uploaded to its GPU texture.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final class_1011 pixels;

    public class_1043(Supplier<String> label, class_1011 image) {
        this.pixels = image;
        this.texture = new GpuTexture(label.get(), image.method_4307(), image.method_4323());
        method_4524();
    }

    public class_1011 method_4525() {
        return pixels;
    }

    /** Uploads the image to the GPU texture. */
    public void method_4524() {
        texture.write(pixels, 0, 0, 0, 0, pixels.method_4307(), pixels.method_4323());
    }
}
