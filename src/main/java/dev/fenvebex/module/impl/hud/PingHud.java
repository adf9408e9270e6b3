/*
 * Shows the latency from the connection entry looked up for mc.field_1724, in milliseconds and
 * coloured by thresholds. value recomputes the ping field on each call and valueColor reads it, so
 * the colour is only current if value ran first.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;
import dev.fenvebex.render.Theme;

import net.minecraft.class_640;

/** Round-trip time to the server. */
public class PingHud extends TextHud {
    private int ping = -1;

    public PingHud() {
        super("Ping", "Deine Verbindung zum Server in Millisekunden", 0.005f, 0.560f);
    }

    @Override
    protected String label() {
        return "Ping";
    }

    @Override
    protected String value(boolean editor) {
        // Resets to -1 on every call so an earlier reading is not kept once the lookup fails.
        ping = -1;
        if (mc.field_1724 != null && mc.method_1562() != null) {
            final class_640 info =
                    mc.method_1562().method_2871(mc.field_1724.method_5667());
            if (info != null) ping = info.method_2959();
        }
        if (ping < 0) return editor ? "42 ms" : "–";
        return ping + " ms";
    }

    @Override
    protected int valueColor() {
        if (ping < 0) return Theme.TEXT;
        // Below 60 ms is green, 60–119 is amber and 120 or more is red, so 95 ms shows amber.
        if (ping < 60) return 0xFF6BF0A6;   // green
        if (ping < 120) return 0xFFFFD86B;  // amber
        return 0xFFFF6B6B;                  // red
    }
}
