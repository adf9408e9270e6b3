package dev.fenvebex.module.impl.visual;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;

/** Removes the camera wobble when the player is hit. */
public class NoHurtCam extends Module {
	/**
	 * Holds no logic of its own; only its enabled state is defined here.
	 */
	public NoHurtCam() {
		super("Kein Wackeln", "Kamera wackelt nicht mehr, wenn du Schaden bekommst", Category.VISUAL);
	}
}
