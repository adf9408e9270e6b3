// Stand-in for Minecraft's math helpers.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15340(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public static float method_15363(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    public static float method_15374(float a) {
        // Exact here. Minecraft's version reads a lookup table instead.
        return (float) Math.sin(a);
    }

    public static float method_15362(float a) {
        return (float) Math.cos(a);
    }

    public static float method_16439(float t, float a, float b) {
        return a + t * (b - a);
    }
}
