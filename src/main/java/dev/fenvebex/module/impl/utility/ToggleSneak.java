/*
 * While enabled, each tick sets the option from method_42449() to true whenever it reads false;
 * disabling sets that option back to false and also calls method_23481(false) on field_1832.
 */
package dev.fenvebex.module.impl.utility;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;

/** Makes the sneak key behave as a toggle instead of holding. */
public class ToggleSneak extends Module {
	public ToggleSneak() {
		super("Schleichen umschalten", "Schleich-Taste einmal dr\u00fccken statt halten", Category.UTILITY);
	}

	@Override
	public void onTick() {
		if (!mc.field_1690.method_42449().method_41753()) mc.field_1690.method_42449().method_41748(true);
	}

	@Override
	protected void onDisable() {
		mc.field_1690.method_42449().method_41748(false);
		mc.field_1690.field_1832.method_23481(false);
	}
}
