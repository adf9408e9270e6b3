// Stand-in for Minecraft's I18n: the stand-in's German translations.
package net.minecraft;

import java.util.Map;

public final class class_1074 {
    /**
     * Fixed German entries, whatever game language is selected.
     */
    private static final Map<String, String> LANG = Map.of(
            "biome.minecraft.plains", "Ebene",
            "biome.minecraft.forest", "Wald",
            "biome.minecraft.desert", "Wüste",
            "biome.minecraft.nether_wastes", "Nether-Ödland");

    private class_1074() {
    }

    public static boolean method_4663(String key) {
        return LANG.containsKey(key);
    }

    public static String method_4662(String key) {
        return LANG.getOrDefault(key, key);
    }
}
