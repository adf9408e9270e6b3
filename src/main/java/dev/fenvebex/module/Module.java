package dev.fenvebex.module;

import com.google.gson.JsonObject;

import dev.fenvebex.gui.Notifications;
import dev.fenvebex.module.setting.KeySetting;
import dev.fenvebex.module.setting.Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_310;

public abstract class Module {

    /**
     * Fetched once when the class loads, so the client instance must exist before any module class
     * is loaded.
     */
    protected static final class_310 mc = class_310.method_1551();

    private final String name;
    private final String description;
    private final Category category;
    private final boolean toggleable;
    private final List<Setting<?>> settings = new ArrayList<>();
    private boolean enabled;

    /**
     * Taste zum Umschalten des Moduls. Nur umschaltbare Module haben eine; bei den
     * anderen ist sie null.
     */
    protected final KeySetting keybind;

    // Animationszustaende fuer die Darstellung in der GUI.
    public float toggleAnim;
    public float hoverAnim;

    protected Module(String name, String description, Category category) {
        // By default a module is toggleable, and -1 is handed to KeySetting as its default key.
        this(name, description, category, true, -1);
    }

    protected Module(String name, String description, Category category, boolean toggleable, int defaultKey) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.toggleable = toggleable;
        // Non-toggleable modules get no keybind, so every reader of keybind must handle null.
        this.keybind = toggleable ? new KeySetting("Taste", "Schaltet das Modul an oder aus", defaultKey) : null;
    }

    protected <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }

    public List<Setting<?>> getSettings() {
        // Callers never change the module's own list: they get either a read-only view or a fresh
        // copy with the key appended.
        if (keybind == null) return Collections.unmodifiableList(settings);
        List<Setting<?>> all = new ArrayList<>(settings);
        all.add(keybind);      // Taste ans Ende - hinter allen eigenen Optionen
        return all;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isToggleable() {
        return toggleable;
    }

    public boolean isEnabled() {
        // For non-toggleable modules the stored flag is ignored, so they always report true.
        return enabled || !toggleable;   // not toggleable = always active
    }

    /** The module's keybind, or null if the module is not toggleable. */
    public KeySetting getKeybind() {
        return keybind;
    }

    public void toggle() {
        // Flips the stored flag, but setEnabled ignores the call on non-toggleable modules.
        setEnabled(!enabled);
    }

    public void setEnabled(boolean value) {
        setEnabled(value, true);
    }

    /** Switches the module; with notify set, a notification is shown. */
    public void setEnabled(boolean value, boolean notify) {
        // Setting the current value again returns here, so onEnable and onDisable never fire twice
        // in a row.
        if (!toggleable || enabled == value) return;
        enabled = value;
        if (value) {
            onEnable();
        } else {
            onDisable();
        }
        if (notify) Notifications.moduleToggled(this);
    }

    /** Takes the saved state silently - no callbacks or notification, the animation is set directly. */
    public void loadEnabled(boolean value) {
        // Skips the toggleable guard as well; isEnabled still reports true for non-toggleable
        // modules.
        enabled = value;
        // The animation snaps to its end value, so nothing fades on load.
        toggleAnim = value ? 1f : 0f;
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    public void onTick() {
    }

    /** Called on a key press, so modules can handle keys themselves. */
    public void onKey(int key) {
    }

    /** Called when the client closes. */
    public void onShutdown() {
    }

    /** Hook when saving settings - modules can write extra data. */
    public void writeExtra(JsonObject root) {
    }

    /** Hook when loading settings - modules can read their extra data. */
    public void readExtra(JsonObject root) {
    }

    /**
     * Called after a change to a setting of the module. Default no-op.
     */
    public void onSettingChanged(Setting<?> s) {
    }
}
