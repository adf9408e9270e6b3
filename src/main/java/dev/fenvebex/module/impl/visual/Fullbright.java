package dev.fenvebex.module.impl.visual;

import dev.fenvebex.mixin.OptionInstanceAccessor;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.NumberSetting;

/**
 * Brightens dark areas by raising the game's gamma option. The previous gamma
 * is restored when disabled.
 */
public class Fullbright extends Module {

	private final NumberSetting strength =
			add(new NumberSetting("St\u00e4rke", "Wie hell die Welt wird", 10, 1, 15, 0.5, "x"));
	private Double previous;

	public Fullbright() {
		super("Fullbright", "Volle Helligkeit \u00fcberall, auch in H\u00f6hlen", Category.VISUAL);
	}

	/** The gamma option, seen through the accessor that can set it past its normal range. */
	@SuppressWarnings("unchecked")
	private static OptionInstanceAccessor<Double> gamma() {
		return (OptionInstanceAccessor<Double>) (Object) mc.field_1690.method_42473();
	}

	@Override
	public void onTick() {
		double current = mc.field_1690.method_42473().method_41753();
		// Captures the existing gamma only once, and only if it is at most 1. A value already
		// raised by this module is never saved as the one to restore.
		if (previous == null && current <= 1) previous = current; // remember default
		// Written on every tick the value differs, so other changes are overridden while enabled.
		if (current != strength.get()) gamma().fenvebex$setValue(strength.get());
	}

	@Override
	protected void onDisable() {
		restore();
	}

	@Override
	public void onShutdown() {
		restore();
	}

	private void restore() {
		// Falls back to 0.5 when nothing was captured.
		gamma().fenvebex$setValue(previous != null ? previous : 0.5);
		// Cleared so the next enable captures a fresh value.
		previous = null;
	}
}
