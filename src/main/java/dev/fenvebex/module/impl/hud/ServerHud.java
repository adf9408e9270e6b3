/*
 * Shows "Einzelspieler" when method_1496 returns true; otherwise it shows the address field of the
 * current server entry, or a dash outside the editor when there is no entry.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;

import net.minecraft.class_642;

/** The currently connected server address. */
public class ServerHud extends TextHud {
    public ServerHud() {
        super("Server-Info", "Zeigt die Adresse des Servers", 0.005f, 0.620f);
    }

    @Override
    protected String label() {
        return "Server";
    }

    @Override
    protected String value(boolean editor) {
        if (mc.method_1496()) return "Einzelspieler";
        final class_642 data = mc.method_1558();
        if (data != null) return data.field_3761;
        return editor ? "play.example.net" : "–";
    }
}
