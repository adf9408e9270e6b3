/*
 * Measures horizontal speed by sampling X and Z in onTick and smoothing the distance moved per
 * tick. value only formats the stored speed, either directly or multiplied by 3.6 for km/h.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;
import dev.fenvebex.module.setting.ModeSetting;

import java.util.Locale;

/** Your horizontal speed, computed from position deltas between ticks. */
public class SpeedHud extends TextHud {
    private final ModeSetting unit = add(new ModeSetting("Einheit", "Blöcke pro Sekunde oder km/h", "m/s", "m/s", "km/h"));

    private double lastX, lastZ, speed;
    private boolean hasLast;

    public SpeedHud() {
        super("Tempo", "Deine horizontale Geschwindigkeit", 0.005f, 0.740f);
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) {
            // Drops the previous sample so the first tick after field_1724 returns does not count
            // the position change as movement.
            hasLast = false;
            return;
        }
        final double x = mc.field_1724.method_23317(), z = mc.field_1724.method_23321();
        if (hasLast) {
            final double dx = x - lastX, dz = z - lastZ;
            // At 20 ticks per second, 0.25 blocks moved in one tick becomes 5 blocks per second.
            final double now = Math.sqrt(dx * dx + dz * dz) * 20; // blocks per second
            // Uses an exponential moving average: starting from 0 at a steady 5 blocks/s, it reads
            // 2, 3.2 and 3.92 over three ticks.
            speed = speed * 0.6 + now * 0.4; // light smoothing
        }
        lastX = x;
        lastZ = z;
        hasLast = true;
    }

    @Override
    protected String label() {
        return "Tempo";
    }

    @Override
    protected String value(boolean editor) {
        final double v = unit.is("km/h") ? speed * 3.6 : speed;
        return String.format(Locale.ROOT, "%.2f %s", v, unit.get());
    }
}
