/*
 * Shows the distance of your last hit from CombatTracker, in metres with two decimals.
 */
package dev.fenvebex.module.impl.pvp;

import dev.fenvebex.hud.TextHud;
import dev.fenvebex.module.Category;
import dev.fenvebex.util.CombatTracker;

import java.util.Locale;

public class ReachHud extends TextHud {

    public ReachHud() {
        super("Reichweite", "Abstand zum Gegner bei deinem letzten Treffer",
                Category.PVP, 0.5f, 0.62f);
    }

    @Override
    protected String label() {
        return "Reach";
    }

    @Override
    protected String value(boolean editor) {
        double reach = CombatTracker.lastReach();
        // A hit counts for 3000 ms only. After that, or with a negative reach, a dash (or an
        // editor sample) is shown. Locale.ROOT keeps the decimal point a dot.
        boolean recent = System.currentTimeMillis() - CombatTracker.lastHitTime() < 3000;
        if (reach < 0 || !recent) return editor ? "2.87 m" : "–";
        return String.format(Locale.ROOT, "%.2f m", reach);
    }
}
