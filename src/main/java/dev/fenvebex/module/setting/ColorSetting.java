/*
 * Keeps a colour as a packed ARGB int and stores it in JSON as # followed by eight uppercase hex
 * digits.
 */
package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Farbe als ARGB-Wert. */
public class ColorSetting extends Setting<Integer> {

    /** Vorgaben, die in der ClickGUI als Farbfelder neben der Einstellung stehen. */
    public static final int[] PRESETS = {
            0xFF4F7CFF, 0xFF8B5CFF, 0xFFFF4D6D, 0xFF3DDC97,
            0xFFFFB547, 0xFF36C5F0, 0xFFFF7AD9, 0xFFFFFFFF
    };

    public ColorSetting(String name, String desc, int def) {
        super(name, desc, def);
    }

    public int argb() {
        return value;
    }

    /** Saved as "#AARRGGBB". */
    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(String.format("#%08X", value));
    }

    @Override
    public void fromJson(JsonElement element) {
        String s = element.getAsString();
        // The # is optional when loading; parseUnsignedInt takes all eight digits, so an alpha of
        // FF yields a negative int instead of an overflow error.
        if (s.startsWith("#")) s = s.substring(1);
        set(Integer.parseUnsignedInt(s, 16));
    }
}
