// Stand-in for Minecraft's client assets: texture assets by id.
package net.minecraft;

public interface class_12079 {
    interface class_12081 {
        class_2960 texturePath();
    }

    /** A texture asset; with only an id it lives at textures/PATH.png. */
    record class_10726(class_2960 id, class_2960 texturePath) implements class_12081 {
        public class_10726(class_2960 id) {
            this(id, class_2960.method_60655(id.method_12836(), "textures/" + id.method_12832() + ".png"));
        }
    }
}
