/*
 * Holds the position and display duration for the short toggle messages, with the module switched
 * on by default.
 */
package dev.fenvebex.module.impl.client;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.NumberSetting;

/** Kleine Meldung, wenn du ein Modul per Taste umschaltest. */
public class NotificationsModule extends Module {

    public final ModeSetting position = add(new ModeSetting("Position",
            "Wo die Meldungen erscheinen", "Unten rechts", "Unten rechts", "Oben rechts"));
    /**
     * Default 2.5, range 1.0 to 6.0 in 0.5 steps, shown with an " s" suffix.
     */
    public final NumberSetting duration = add(new NumberSetting("Dauer",
            "Wie lange eine Meldung sichtbar bleibt", 2.5, 1.0, 6.0, 0.5, " s"));

    public NotificationsModule() {
        super("Benachrichtigungen", "Kurze Meldung, wenn du ein Modul per Taste umschaltest",
                Category.CLIENT, true, -1);
        loadEnabled(true);
    }
}
