// Stand-in for Minecraft's mob effect: name and colour.
package net.minecraft;

import java.util.Map;

public record class_1291(String name, int color) {
    /** The effects the stand-in world knows, by id. */
    public static final Map<String, class_1291> BY_ID = Map.of(
            "speed", new class_1291("Schnelligkeit", 0x33EBFF),
            "strength", new class_1291("Stärke", 0xFFC700),
            "regeneration", new class_1291("Regeneration", 0xCD5CAB),
            "fire_resistance", new class_1291("Feuerresistenz", 0xFF9900),
            "night_vision", new class_1291("Nachtsicht", 0xC2FF66));

    public class_2561 method_5560() {
        return class_2561.method_43470(name);
    }

    public int method_5556() {
        return color;
    }
}
