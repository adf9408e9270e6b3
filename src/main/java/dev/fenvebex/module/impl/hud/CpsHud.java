/*
 * Shows the CombatTracker clicks-per-second value for index 0, and appends index 1 after a bar
 * while Rechtsklick is on, for example "7 | 2".
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.util.CombatTracker;

public class CpsHud extends TextHud {

    private final BoolSetting showRight = add(new BoolSetting("Rechtsklick",
            "Auch Rechtsklicks pro Sekunde zeigen", true));

    public CpsHud() {
        super("CPS", "Klicks pro Sekunde (links | rechts)", 0.005f, 0.16f);
        // The module starts switched on.
        loadEnabled(true);
    }

    @Override
    protected String label() {
        return "CPS";
    }

    @Override
    protected String value(boolean editor) {
        int l = CombatTracker.cps(0);
        return showRight.isOn() ? l + " | " + CombatTracker.cps(1) : String.valueOf(l);
    }
}
