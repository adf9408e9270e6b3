/*
 * Builds the RAM line from the JVM runtime: used memory is total minus free, shown as a percentage
 * of the maximum and both amounts in GB. For example, 2 GiB used of 4 GiB gives "50% 2.0/4.0 GB".
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;

import java.util.Locale;

/** How much Java memory Minecraft is using. */
public class MemoryHud extends TextHud {
    public MemoryHud() {
        super("Arbeitsspeicher", "Wie viel RAM Minecraft gerade nutzt", 0.005f, 0.680f);
    }

    @Override
    protected String label() {
        return "RAM";
    }

    @Override
    protected String value(boolean editor) {
        final Runtime rt = Runtime.getRuntime();
        final long used = rt.totalMemory() - rt.freeMemory();
        final long max = rt.maxMemory();
        // The percentage uses integer division and so truncates, and Locale.ROOT keeps the decimal
        // separator a dot.
        return String.format(Locale.ROOT, "%d%% %.1f/%.1f GB",
                used * 100 / max,
                used / (1024.0 * 1024 * 1024),
                max / (1024.0 * 1024 * 1024));
    }
}
