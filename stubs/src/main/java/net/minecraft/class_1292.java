// Stand-in for Minecraft's effect helpers: the remaining time as m:ss.
package net.minecraft;

public final class class_1292 {
    private class_1292() {
    }

    public static class_2561 method_5577(class_1293 effect, float multiplier, float tickRate) {
        int seconds = (int) Math.floor(effect.duration() * multiplier / tickRate);
        return class_2561.method_43470(seconds / 60 + ":" + String.format("%02d", seconds % 60));
    }
}
