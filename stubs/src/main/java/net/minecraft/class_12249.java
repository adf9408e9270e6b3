// Stand-in for Minecraft's render types (the one the mod asks for: debug filled boxes).
package net.minecraft;

public record class_12249(String name) {
    private static final class_12249 FILLED_BOX = new class_12249("debug_filled_box");

    public static class_12249 method_76023() {
        return FILLED_BOX;
    }
}
