/*
 * Shows the current hit combo from CombatTracker as "<n> Treffer" under the label Combo.
 */
package dev.fenvebex.module.impl.pvp;

import dev.fenvebex.hud.TextHud;
import dev.fenvebex.module.Category;
import dev.fenvebex.util.CombatTracker;

public class ComboHud extends TextHud {

    public ComboHud() {
        super("Combo-Zähler", "Treffer in Folge, ohne selbst getroffen zu werden",
                Category.PVP, 0.5f, 0.68f);
    }

    @Override
    protected String label() {
        return "Combo";
    }

    @Override
    protected String value(boolean editor) {
        int combo = CombatTracker.combo();
        // In the editor, a zero combo shows the sample "4 Treffer" instead.
        if (combo == 0 && editor) return "4 Treffer";
        return combo + " Treffer";
    }
}
