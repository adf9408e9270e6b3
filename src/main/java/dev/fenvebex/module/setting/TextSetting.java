/*
 * Holds free text capped at a maximum length; reset and loading from JSON both store through the
 * truncating set.
 */
package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Freier Text mit maximaler Laenge. */
public class TextSetting extends Setting<String> {

    private final int maxLength;

    public TextSetting(String name, String desc, String def, int maxLength) {
        super(name, desc, def);
        this.maxLength = maxLength;
    }

    /** Text beyond the maximum length is cut off. */
    @Override
    public void set(String text) {
        // With maxLength 5, abcdefg is stored as abcde; a null text throws NullPointerException.
        super.set(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        set(element.getAsString());
    }
}
