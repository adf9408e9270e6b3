package dev.fenvebex.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/** Zahl in einem Bereich mit fester Schrittweite, als Schieberegler dargestellt. */
public class NumberSetting extends Setting<Double> {

    private final double min;
    private final double max;
    private final double step;
    private final String unit;
    /** Decimal places of the step: 0.05 -> 2, 0.1 / 0.5 -> 1, 1 / 5 -> 0. */
    private final int decimals;

    public NumberSetting(String name, String desc, double def, double min, double max, double step) {
        this(name, desc, def, min, max, step, "");
    }

    /** The unit is appended as given, so " s" brings its own space. */
    public NumberSetting(String name, String desc, double def, double min, double max, double step, String unit) {
        super(name, desc, def);
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
        this.decimals = Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
    }

    /** Rounds to the nearest step counted from min, then clamps to min..max. */
    @Override
    public void set(Double v) {
        double stepped = min + Math.round((v - min) / step) * step;
        // Cuts float noise such as 1.0500000000000003 back to the step's decimals.
        stepped = BigDecimal.valueOf(stepped).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
        super.set(Math.max(min, Math.min(max, stepped)));
    }

    public float getFloat() {
        return value.floatValue();
    }

    public int getInt() {
        return (int) Math.round(value);
    }

    /** Position im Bereich, 0..1. */
    public double progress() {
        return (value - min) / (max - min);
    }

    public void setProgress(double progress) {
        set(min + progress * (max - min));
    }

    /** Wert mit so vielen Nachkommastellen wie die Schrittweite, plus Einheit (z. B. "2.5x"). */
    public String display() {
        return String.format(Locale.ROOT, "%." + decimals + "f", value) + unit;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        set(element.getAsDouble());
    }
}
