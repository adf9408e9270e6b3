// Stand-in for Minecraft's texture atlas: sprites stitched in a row into one GPU texture.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1059 extends class_1044 {
    private final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();

    /**
     * Sprites go side by side in one row at y 0, not packed as the game's stitcher packs them.
     */
    public class_1059(class_2960 id, Map<class_2960, class_1011> images) {
        int w = 0;
        int h = 1;
        for (class_1011 img : images.values()) {
            w += img.method_4307();
            h = Math.max(h, img.method_4323());
        }
        texture = new GpuTexture(id.toString(), Math.max(1, w), h);
        int x = 0;
        for (Map.Entry<class_2960, class_1011> e : images.entrySet()) {
            class_1011 img = e.getValue();
            sprites.put(e.getKey(), new class_1058(id, new class_7764(e.getKey(), img), x, 0));
            texture.write(img, 0, 0, x, 0, img.method_4307(), img.method_4323());
            x += img.method_4307();
        }
    }

    public class_1058 method_4608(class_2960 name) {
        return sprites.get(name);
    }
}
