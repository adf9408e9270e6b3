package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;

import java.util.function.BooleanSupplier;

/** Eine Einstellung eines Moduls mit Name, Beschreibung und Standardwert. */
public abstract class Setting<T> {

    private final String name;
    private final String description;
    private final T defaultValue;
    protected T value;
    /** Null means always visible. */
    private BooleanSupplier visibility;

    protected Setting(String name, String description, T defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public void reset() {
        set(defaultValue);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** Shows the setting in the GUI only while the condition holds; it is re-read on every check. */
    public void visibleIf(BooleanSupplier condition) {
        this.visibility = condition;
    }

    public boolean isVisible() {
        return visibility == null || visibility.getAsBoolean();
    }

    public abstract JsonElement toJson();

    /** Liest den Wert; ein ungueltiger Wert darf eine RuntimeException werfen. */
    public abstract void fromJson(JsonElement element);
}
