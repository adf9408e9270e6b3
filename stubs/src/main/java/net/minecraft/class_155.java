// Stand-in for Minecraft's shared constants (the game version).
package net.minecraft;

public final class class_155 {
    public record GameVersion(String comp_4025) {
    }

    private static final GameVersion VERSION = new GameVersion("1.21.11");

    private class_155() {
    }

    public static GameVersion method_16673() {
        return VERSION;
    }
}
