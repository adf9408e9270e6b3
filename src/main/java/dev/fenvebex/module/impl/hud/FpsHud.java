/*
 * Shows the value of mc.method_47599() under the label FPS, read again on each value call, with
 * the module switched on by default.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;

public class FpsHud extends TextHud {

    public FpsHud() {
        super("FPS", "Zeigt deine Bilder pro Sekunde", 0.005f, 0.09f);
        loadEnabled(true);
    }

    @Override
    protected String label() {
        return "FPS";
    }

    @Override
    protected String value(boolean editor) {
        return String.valueOf(mc.method_47599());
    }
}
