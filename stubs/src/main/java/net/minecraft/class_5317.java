// Stand-in for Minecraft's world presets: the normal preset's dimensions.
package net.minecraft;

public final class class_5317 {
    private class_5317() {
    }

    public static String method_41598(Object registries) {
        return "minecraft:overworld";
    }
}
