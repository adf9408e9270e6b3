/*
 * Decides which item stacks count as re-colourable, and each tick pushes the current colour,
 * strength fraction and handle flag to SwordSkins. Disabling the module, or changing the axes
 * option, calls SwordSkins.restore.
 */
package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ColorSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.module.setting.Setting;
import dev.fenvebex.render.SwordSkins;
import dev.fenvebex.util.ColorUtil;

import net.minecraft.class_1799;
import net.minecraft.class_3489;

/** Re-colours swords you can see, optionally axes too. */
public class SwordColor extends Module {

	public final ColorSetting color = add(new ColorSetting("Farbe", "Farbe f\u00fcr die Schwerter", 0xFFFF4D6D));
	public final BoolSetting rainbow = add(new BoolSetting("Regenbogen",
			"Farbe l\u00e4uft durch alle Farben", false));
	public final NumberSetting strength = add(new NumberSetting("St\u00e4rke",
			"Wie kr\u00e4ftig eingef\u00e4rbt wird", 85, 10, 100, 5, "%"));
	public final BoolSetting keepHandle = add(new BoolSetting("Griff behalten",
			"Der Holzgriff bleibt in seiner normalen Farbe", true));
	public final BoolSetting axes = add(new BoolSetting("Auch \u00c4xte", "\u00c4xte ebenfalls einf\u00e4rben", false));

	public SwordColor() {
		super("Schwert-Farbe", "Gibt allen Schwertern, die du siehst, eine eigene Farbe", Category.VISUAL);
	}

	/** Whether this stack's blade should be re-coloured. */
	public boolean applies(class_1799 stack) {
		// Empty stacks are rejected before any tag lookup.
		if (stack.method_7960()) return false;
		// && binds tighter than ||, so a stack with the first tag always applies, and the second
		// tag counts only while axes is on.
		return stack.method_31573(class_3489.field_42611)
				|| axes.isOn() && stack.method_31573(class_3489.field_42612);
	}

	private int currentColor() {
		// Uses a five-second hue cycle at saturation 0.8; e.g. 2500 ms into a cycle gives hue 0.5.
		return rainbow.isOn()
				? ColorUtil.hsv((System.currentTimeMillis() % 5000L) / 5000f, 0.8f, 1f)
				: color.argb();
	}

	@Override
	public void onTick() {
		// The strength percentage becomes a fraction from 0.1 to 1; e.g. 85 gives 0.85.
		SwordSkins.update(currentColor(), strength.getFloat() / 100f, keepHandle.isOn());
	}

	@Override
	protected void onDisable() {
		SwordSkins.restore();
	}

	@Override
	public void onSettingChanged(Setting<?> setting) {
		if (setting == axes) SwordSkins.restore(); // scope changed: rebuild next tick
	}
}
