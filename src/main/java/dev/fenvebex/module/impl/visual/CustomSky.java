/*
 * Declares the night-sky settings and maps two of them to values. auroraColors hands the chosen
 * palette mode and a wave value to AuroraPalette, and nightSkyColor turns the theme name into an
 * opaque ARGB color.
 */
package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.render.sky.AuroraPalette;

/**
 * A better sky at night: colourful northern lights, a dense starfield with
 * twinkling, occasional shooting stars, and a themed night sky.
 */
public class CustomSky extends Module {

	public final BoolSetting aurora = add(new BoolSetting("Nordlichter",
			"Wehende Polarlichter im Norden", true));
	/**
	 * The selected mode string is passed unchanged to AuroraPalette.colors by auroraColors, so it
	 * has to be one of AuroraPalette.MODES.
	 */
	public final ModeSetting auroraColor = add(new ModeSetting("Nordlicht-Farbe",
			"Farbe der Polarlichter", "Klassisch", AuroraPalette.MODES));
	public final NumberSetting auroraStrength = add(new NumberSetting("Nordlicht-St\u00e4rke",
			"Wie hell die Nordlichter leuchten", 1, 0.2, 2, 0.1, "x"));
	public final NumberSetting auroraSpeed = add(new NumberSetting("Nordlicht-Tempo",
			"Wie schnell die Lichter wehen", 1, 0.2, 3, 0.1, "x"));

	public final BoolSetting stars = add(new BoolSetting("Mehr Sterne",
			"Dichter, farbiger Sternenhimmel mit Funkeln", true));
	public final NumberSetting starBrightness = add(new NumberSetting("Sterne-Helligkeit",
			"Helligkeit der zus\u00e4tzlichen Sterne", 1, 0.2, 2, 0.1, "x"));

	public final BoolSetting shootingStars =
			add(new BoolSetting("Sternschnuppen", "Ab und zu fliegt eine Sternschnuppe vorbei", true));

	/**
	 * Each option other than Vanilla needs a matching case in nightSkyColor; without one, it falls
	 * to the 0 result.
	 */
	public final ModeSetting skyTheme = add(new ModeSetting("Himmelsfarbe", "F\u00e4rbt den Nachthimmel",
			"Tiefblau", "Vanilla", "Tiefblau", "Lila Nacht", "Mitternacht"));

	public final BoolSetting alwaysNight =
			add(new BoolSetting("Auch am Tag", "Nordlichter und Sterne leicht auch tags\u00fcber zeigen", false));

	public CustomSky() {
		super("Custom Sky", "Nordlichter, Sternschnuppen und ein sch\u00f6nerer Nachthimmel", Category.VISUAL);
		loadEnabled(true);
	}

	/** The aurora palette colours for a given wave value. */
	public int[] auroraColors(float wave) {
		return AuroraPalette.colors(auroraColor.get(), wave);
	}

	/** The themed night-sky colour, or 0 to keep the vanilla sky. */
	public int nightSkyColor() {
		// Switches on the exact option string, so renaming an option here without changing its
		// case below makes that theme return 0.
		return switch (skyTheme.get()) {
			case "Tiefblau" -> 0xFF0A1440;
			case "Lila Nacht" -> 0xFF1E0B3A;
			case "Mitternacht" -> 0xFF02030A;
			// Vanilla, and any unmatched string, yields 0, which stands for keeping the vanilla
			// sky rather than painting it black.
			default -> 0;
		};
	}
}
