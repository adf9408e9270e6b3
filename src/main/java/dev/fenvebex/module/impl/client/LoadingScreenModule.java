/*
 * Holds two switches for the startup loading screen, tips under the progress bar and floating
 * particles, and starts with the module switched on.
 */
package dev.fenvebex.module.impl.client;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;

/** Ladebildschirm beim Start des Spiels. */
public class LoadingScreenModule extends Module {

    public final BoolSetting tips = add(new BoolSetting("Tipps",
            "Zeigt Tipps unter dem Ladebalken", true));
    public final BoolSetting particles = add(new BoolSetting("Partikel",
            "Schwebende Lichtpunkte im Hintergrund", true));

    public LoadingScreenModule() {
        super("Ladebildschirm", "FenveBex-Ladebildschirm statt Mojang-Logo",
                Category.CLIENT, true, -1);
        // Runs after super, so the on state is applied once the base module is set up.
        loadEnabled(true);
    }
}
