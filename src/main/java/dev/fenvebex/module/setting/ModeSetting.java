package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;

/** Auswahl aus einer festen Liste von Modi. */
public class ModeSetting extends Setting<String> {

    private final List<String> modes;

    public ModeSetting(String name, String desc, String def, String... modes) {
        super(name, desc, def);
        this.modes = List.of(modes);
    }

    public boolean is(String mode) {
        return value.equals(mode);
    }

    public List<String> getModes() {
        return modes;
    }

    /** Steps forward (1) or back (-1) through the modes, wrapping at both ends. */
    public void cycle(int dir) {
        int i = modes.indexOf(value);
        set(modes.get(Math.floorMod(i + dir, modes.size())));
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        String mode = element.getAsString();
        // Unknown names (e.g. a renamed mode) are rejected; ConfigManager then skips this setting.
        if (!modes.contains(mode)) throw new IllegalArgumentException("Unbekannter Modus: " + mode);
        set(mode);
    }
}
