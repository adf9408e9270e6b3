/*
 * Each tick, runs a chain of guard checks on the client player and calls method_5728(true) on it
 * only when every check passes.
 */
package dev.fenvebex.module.impl.utility;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;

/** Sprints automatically whenever the player is trying to move forward. */
public class AutoSprint extends Module {

	public AutoSprint() {
		super("Auto-Sprint", "Du sprintest automatisch, sobald du nach vorne l\u00e4ufst", Category.UTILITY);
	}

	@Override
	public void onTick() {
		if (mc.field_1724 == null || mc.field_1755 != null) return;
		if (!mc.field_1690.field_1894.method_1434()) return;
		if (mc.field_1724.method_5715()) return;
		if (mc.field_1724.method_6115()) return;
		if (mc.field_1724.field_5976) return;
		// A value of 6 or lower stops here, so 7 is the smallest value that lets the call below
		// run.
		if (mc.field_1724.method_7344().method_7586() <= 6) return;
		mc.field_1724.method_5728(true);
	}
}
