/*
 * Boolean setting saved as a JSON primitive, with an animation position that is 1 when on and 0
 * when off after construction or load.
 */
package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class BoolSetting extends Setting<Boolean> {

    /** Animated toggle position (0..1). */
    public float anim;

    public BoolSetting(String name, String desc, boolean def) {
        super(name, desc, def);
        this.anim = def ? 1f : 0f;
    }

    public boolean isOn() {
        return value;
    }

    public void toggle() {
        set(!value);
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        if (element.isJsonPrimitive()) set(element.getAsBoolean());
        // Input that is not a JSON primitive keeps the current value, but the animation still
        // snaps to it.
        anim = value ? 1f : 0f;
    }
}
