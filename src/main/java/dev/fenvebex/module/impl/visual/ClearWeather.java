package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;

/** Forces clear skies (no rain/thunder) for your own view only. */
public class ClearWeather extends Module {
	/**
	 * Holds no logic of its own; only its enabled state is defined here.
	 */
	public ClearWeather() {
		super("Klares Wetter", "Kein Regen und kein Gewitter (nur bei dir)", Category.VISUAL);
	}
}
