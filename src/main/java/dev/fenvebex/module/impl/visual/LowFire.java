package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.NumberSetting;

/**
 * Makes fire sit lower on the player so it no longer covers the whole screen.
 * This module drives how far down it goes.
 */
public class LowFire extends Module {

	/**
	 * Ranges from 0 to 0.6 in 0.05 steps, default 0.3, and has no unit argument.
	 */
	public final NumberSetting height =
			add(new NumberSetting("Tiefe", "Wie weit das Feuer nach unten rutscht", 0.3, 0, 0.6, 0.05));

	public LowFire() {
		super("Niedriges Feuer", "Feuer verdeckt nicht mehr die halbe Sicht", Category.VISUAL);
	}
}
