/*
 * Holds the outline settings and turns them into ARGB colors. lineColor picks either a six-second
 * hue cycle or the fixed color at full alpha, and fillColor reuses that result with its alpha
 * taken from the opacity percentage.
 */
package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ColorSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.util.ColorUtil;

/** Custom outline around the block you aim at — color, width, optional rainbow, optional fill. */
public class BlockOutline extends Module {

	public final ColorSetting color = add(new ColorSetting("Farbe", "Farbe der Umrandung", 0xFF8B5CFF));
	public final BoolSetting rainbow = add(new BoolSetting("Regenbogen",
			"Farbe l\u00e4uft langsam durch alle Farben", false));
	public final NumberSetting width = add(new NumberSetting("Dicke", "Linienst\u00e4rke", 2.5, 1, 6, 0.5, "x"));
	public final BoolSetting fill = add(new BoolSetting("F\u00fcllung", "Block leicht einf\u00e4rben", true));
	public final NumberSetting fillOpacity = add(new NumberSetting("F\u00fcll-Deckkraft",
			"Wie stark der Block eingef\u00e4rbt wird", 18, 2, 60, 1, "%"));

	public BlockOutline() {
		super("Block-Umrandung", "Farbige Umrandung und F\u00fcllung f\u00fcr den anvisierten Block", Category.VISUAL);
		// The opacity slider is only shown while fill is on.
		fillOpacity.visibleIf(fill::isOn);
	}

	/** The current outline color (rainbow-aware). */
	public int lineColor() {
		// Millis modulo 6000, divided by 6000, gives a hue in [0,1); e.g. 4500 ms into a cycle
		// gives 0.75.
		if (rainbow.isOn()) return ColorUtil.hsv((System.currentTimeMillis() % 6000L) / 6000f, 0.75f, 1f);
		return ColorUtil.withAlpha(color.argb(), 255);
	}

	/** The current fill color with opacity applied. */
	public int fillColor() {
		// The percentage is scaled to 0..255 and truncated: the default 18 gives 45.9, so the
		// alpha is 45.
		return ColorUtil.withAlpha(lineColor(), (int) (fillOpacity.get() / 100.0 * 255));
	}
}
