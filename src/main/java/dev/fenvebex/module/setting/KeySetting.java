/*
 * Holds a key binding as a GLFW key code, with -1 for no key, saves it as a plain JSON number and
 * turns it into a German label for the GUI.
 */
package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.lwjgl.glfw.GLFW;

/** Tastenbelegung als GLFW-Tastencode; -1 heisst keine Taste. */
public class KeySetting extends Setting<Integer> {

    public KeySetting(String name, String desc, int defaultKey) {
        super(name, desc, defaultKey);
    }

    public int key() {
        return value;
    }

    public boolean isBound() {
        return value != -1;
    }

    /** Lesbarer Name der Taste fuer die GUI. */
    public String display() {
        int key = value;
        if (key == -1) return "Keine";
        // Letters, digits and punctuation: GLFW uses the ASCII code of the US-layout character.
        if (key >= GLFW.GLFW_KEY_APOSTROPHE && key <= GLFW.GLFW_KEY_GRAVE_ACCENT) return String.valueOf((char) key);
        // The F1 to F25 codes are consecutive, so the offset from F1 plus one gives the number,
        // e.g. GLFW_KEY_F7 gives F7.
        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25) return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
        // Keypad digits are consecutive too, so KP_0 gives Num 0 and KP_9 gives Num 9.
        if (key >= GLFW.GLFW_KEY_KP_0 && key <= GLFW.GLFW_KEY_KP_9) return "Num " + (key - GLFW.GLFW_KEY_KP_0);
        return switch (key) {
            case GLFW.GLFW_KEY_SPACE -> "Leertaste";
            case GLFW.GLFW_KEY_ESCAPE -> "Esc";
            case GLFW.GLFW_KEY_ENTER -> "Enter";
            case GLFW.GLFW_KEY_TAB -> "Tab";
            case GLFW.GLFW_KEY_BACKSPACE -> "Rücktaste";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Umschalt links";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "Umschalt rechts";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "Strg links";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "Strg rechts";
            case GLFW.GLFW_KEY_LEFT_ALT -> "Alt";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "Alt Gr";
            // Keys outside all ranges and cases, such as the arrow keys, show the raw code after
            // Taste.
            default -> "Taste " + key;
        };
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    /**
     * Stores the loaded number as is, so a saved -1 loads back as unbound.
     */
    @Override
    public void fromJson(JsonElement element) {
        set(element.getAsInt());
    }
}
