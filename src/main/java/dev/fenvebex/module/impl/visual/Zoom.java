package dev.fenvebex.module.impl.visual;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.KeySetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.util.Anim;

import org.lwjgl.glfw.GLFW;

/**
 * OptiFine-style zoom. Hold the zoom key to magnify; scroll to change the
 * factor. Provides the FOV multiplier and optionally slows the mouse to
 * keep aiming precise.
 */
public class Zoom extends Module {

	private final KeySetting zoomKey = add(new KeySetting("Zoom-Taste", "Gedr\u00fcckt halten zum Zoomen", GLFW.GLFW_KEY_C));
	private final NumberSetting factor = add(new NumberSetting("St\u00e4rke", "Wie weit gezoomt wird", 4, 1.5, 30, 0.5, "x"));
	private final BoolSetting scroll = add(new BoolSetting("Mausrad", "Zoom mit dem Mausrad anpassen", true));
	private final BoolSetting smooth = add(new BoolSetting("Weich", "Weicher \u00dcbergang beim Zoomen", true));
	private final BoolSetting adjustMouse = add(new BoolSetting("Maus anpassen", "Langsamere Maus beim Zoomen", true));
	private final BoolSetting cinematic = add(new BoolSetting("Kinokamera", "Filmische Kamera beim Zoomen", false));

	private float current = 1f;
	private double scrollFactor = -1; // -1 = follow the factor setting
	private boolean zooming;
	private boolean cinematicSet;

	public Zoom() {
		super("Zoom", "Zoom wie bei OptiFine, Taste gedr\u00fcckt halten", Category.VISUAL);
		loadEnabled(true);
	}

	private static Zoom get() {
		// Null before the module list exists. Callers then use a neutral 1.
		return FenveBex.modules() == null ? null
				: FenveBex.modules().get(Zoom.class);
	}

	private boolean keyHeld() {
		// No zoom while field_1755 is set, the module is off, or the key is unbound.
		if (!isEnabled() || mc.field_1755 != null || !zoomKey.isBound()) return false;
		return GLFW.glfwGetKey(mc.method_22683().method_4490(), zoomKey.key()) == GLFW.GLFW_PRESS;
	}

	/** The FOV multiplier currently in effect. */
	public static float fovMultiplier() {
		Zoom z = get();
		return z == null ? 1f : z.current;
	}

	/** Called once per frame to animate the zoom in/out. */
	public static void frame() {
		Zoom z = get();
		if (z != null) z.update();
	}

	private float update() {
		boolean held = keyHeld();
		// On press, scrolling starts from the setting. On release it returns to -1, so the next
		// press never reuses an old scroll value.
		if (held && !zooming) scrollFactor = factor.get(); // reset scroll on press
		if (!held && zooming) scrollFactor = -1;
		zooming = held;

		// Turns field_1914 on only if it was off, and cinematicSet records that. A value already
		// true before zooming is left untouched on release.
		if (cinematic.isOn() && held && !mc.field_1690.field_1914) {
			mc.field_1690.field_1914 = true;
			cinematicSet = true;
		} else if (!held && cinematicSet) {
			mc.field_1690.field_1914 = false;
			cinematicSet = false;
		}

		// The target is the reciprocal of the factor: factor 4 gives 0.25.
		float target = held ? (float) (1.0 / (scrollFactor > 0 ? scrollFactor : factor.get())) : 1f;
		// Without smoothing, current jumps straight to target.
		current = smooth.isOn() ? Anim.approach(current, target, 16f) : target;
		return current;
	}

	/** Extra mouse-speed scaling while zoomed. */
	public static double mouseMultiplier() {
		Zoom z = get();
		// Returns current even when the key is not held, so mouse speed eases back along with the
		// zoom.
		if (z == null || !z.isEnabled() || !z.adjustMouse.isOn()) return 1;
		return z.current;
	}

	/** Handles scroll-wheel zoom while the key is held; returns true when consumed. */
	public static boolean onScroll(double amount) {
		Zoom z = get();
		// Consumed only while zooming, so scrolling passes through otherwise.
		if (z == null || !z.zooming || !z.scroll.isOn() || amount == 0) return false;
		double f = z.scrollFactor > 0 ? z.scrollFactor : z.factor.get();
		// Each event scales by 1.2 or 1/1.2, whatever the size of amount.
		f *= amount > 0 ? 1.2 : 1 / 1.2;
		// Clamped to 1.2–50, wider than the setting's 1.5–30 range.
		z.scrollFactor = Math.max(1.2, Math.min(50, f));
		return true;
	}
}
