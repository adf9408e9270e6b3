package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.NumberSetting;

/** Changes the time shown to the player — visual only. */
public class TimeChanger extends Module {

	private final NumberSetting hour =
			add(new NumberSetting("Uhrzeit", "Feste Tageszeit nur bei dir", 12, 0, 23.5, 0.5, " Uhr"));

	public TimeChanger() {
		super("Zeit-Wechsler", "Stellt die Tageszeit nur f\u00fcr dich um", Category.VISUAL);
	}

	/** World daytime (ticks, 0 == 06:00) for the chosen hour of day. */
	public long dayTime() {
		// Shift by 6 hours and wrap. For 3.5 h, (3.5 - 6 + 24) % 24 * 1000 = 21500. The +24 keeps
		// hours below 6 non-negative.
		double h = hour.get();
		// 0:00 == tick 18000, 6:00 == tick 0, 12:00 == tick 6000
		return (long) (((h - 6) + 24) % 24 * 1000);
	}
}
