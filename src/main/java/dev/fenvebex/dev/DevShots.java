/*
 * Runs a scripted screenshot tour: start queues a fixed list of steps, each a tick delay followed
 * by an action, and registers a tick listener that plays them in order. Playback begins only once
 * field_1755 is a BossMainMenu and method_18506 returns null. The steps then walk through the
 * menus, create or open a test world, set the scene with commands and view angles, and save named
 * screenshots through shot. Index, countdown and pause flag are static state that the steps and
 * tick share.
 */
package dev.fenvebex.dev;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.BossMainMenu;
import dev.fenvebex.gui.ClickGuiScreen;
import dev.fenvebex.module.impl.visual.BlockOutline;
import dev.fenvebex.module.impl.visual.CustomSky;
import dev.fenvebex.module.impl.visual.SwordColor;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1157;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_433;
import net.minecraft.class_446;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_5498;
import net.minecraft.class_7712;

/**
 * Automatischer Screenshot-Lauf durch Menues und eine Testwelt. Nur mit
 * {@code -Dfenvebex.shots=true} aktiv – im normalen Spiel ist das aus.
 */
public final class DevShots {

	private static final String WORLD = "FenveBexTest";

	/**
	 * waitTicks is the number of client ticks, counted from the previous step, before action runs.
	 */
	private record Step(int waitTicks, Runnable action) {
	}

	private static final List<Step> STEPS = new ArrayList<>();
	/**
	 * -1 means playback hasn't started; a value equal to STEPS.size() means it has finished.
	 */
	private static int index = -1;
	private static int wait;
	/**
	 * Set only by the pause step; after that, tick no longer closes class_433 screens.
	 */
	private static boolean pauseWanted;

	private DevShots() {
	}

	public static void start() {
		class_310 mc = class_310.method_1551();

		// --- Menues ---
		step(60, () -> shot("01_hauptmenue"));
		step(1, () -> mc.method_1507(new ClickGuiScreen(mc.field_1755)));
		step(40, () -> shot("02_clickgui"));
		step(1, () -> mc.method_1507(new ClickGuiScreen(new BossMainMenu())
				.withModule(FenveBex.modules().get(CustomSky.class))));
		step(40, () -> shot("03_einstellungen"));
		step(1, () -> mc.method_1507(new class_500(new BossMainMenu())));
		step(40, () -> shot("04_mehrspieler"));
		step(1, () -> mc.method_1507(new class_526(new BossMainMenu())));
		step(40, () -> shot("05_einzelspieler"));
		step(1, () -> mc.method_1507(new class_446(new BossMainMenu(), mc, mc.field_1690)));
		step(40, () -> shot("05b_grafik"));

		// --- Welt ---
		step(1, () -> {
			FenveBex.modules().get(BlockOutline.class).setEnabled(true, false);
			FenveBex.modules().get(SwordColor.class).setEnabled(true, false);
			openWorld();
		});
		step(1, () -> {
			if (mc.field_1687 == null || mc.field_1724 == null) index--; // Welt noch nicht da: Schritt wiederholen
		});
		step(160, () -> { // warten, bis die Spielwelt da ist
			mc.field_1690.method_31043(class_5498.field_26664);
			command("time set 18000");
			command("weather clear");
			command("gamerule advance_time false");
			command("give @s minecraft:diamond_sword");
		});
		step(60, () -> {
			mc.field_1705.method_1743().method_1808(false);
			mc.method_1577().method_4910(class_1157.field_5653);
			mc.method_1566().method_2000();
			look(180f, -22f); // Blick nach Norden, leicht nach oben
		});
		step(40, () -> shot("06_nordlichter"));
		step(1, () -> {
			mc.field_1690.field_1842 = true;
			look(200f, -28f);
		});
		step(30, () -> shot("06b_nordlicht_pur"));

		step(1, () -> mc.field_1690.field_1842 = false);
		step(1, () -> look(90f, -30f));
		step(30, () -> shot("07_sterne"));

		step(1, () -> look(180f, 55f));
		step(30, () -> shot("08_umrandung_schwert"));

		step(1, () -> {
			look(0f, 10f);
			mc.field_1690.method_31043(class_5498.field_26665);
		});
		step(30, () -> shot("09_umhang"));

		step(1, () -> {
			mc.field_1690.method_31043(class_5498.field_26664);
			command("time set 6000");
			look(180f, 0f);
		});
		step(40, () -> shot("10_hud_tag"));

		step(1, () -> mc.method_1507(new ClickGuiScreen(null)));
		step(40, () -> shot("11_clickgui_ingame"));

		step(1, () -> {
			pauseWanted = true;
			mc.method_1507(new class_433(true));
		});
		step(40, () -> shot("12_pausemenue"));

		step(40, mc::method_1592);

		ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
		FenveBex.LOGGER.info("[DevShots] aktiv, {} Schritte", STEPS.size());
	}

	private static void step(int waitTicks, Runnable action) {
		STEPS.add(new Step(waitTicks, action));
	}

	private static void tick() {
		class_310 mc = class_310.method_1551();

		if (index < 0) { // warten, bis das Hauptmenue wirklich da ist
			if (mc.method_18506() == null && mc.field_1755 instanceof BossMainMenu) {
				mc.field_1690.field_1837 = false;
				index = 0;
				wait = STEPS.get(0).waitTicks;
			}
			return;
		}
		// Once every step has run, the listener stays registered but does nothing.
		if (index >= STEPS.size()) return;

		// Ungewollte Pausemenues schliessen; nur der Pause-Schritt darf es zeigen.
		if (mc.field_1687 != null && mc.field_1755 instanceof class_433 && !pauseWanted) mc.method_1507(null);

		// Example: a step with waitTicks 40 runs on the 40th tick after the previous step, and
		// waitTicks 1 runs on the very next tick.
		if (--wait > 0) return;
		Step step = STEPS.get(index);
		// A failing step is logged and the tour moves on to the next one.
		try {
			step.action.run();
		} catch (RuntimeException e) {
			FenveBex.LOGGER.error("[DevShots] Schritt {} fehlgeschlagen", index, e);
		}
		// A step that decremented index is retried: index comes back to that same step and wait is
		// reloaded with its 1 tick, so the world check repeats every tick until both fields are
		// set.
		index++;
		if (index < STEPS.size()) wait = STEPS.get(index).waitTicks;
	}

	private static void openWorld() {
		class_310 mc = class_310.method_1551();
		// When method_230 accepts WORLD, that world is opened; otherwise a new one is created,
		// with the same constant arguments each time.
		if (mc.method_1586().method_230(WORLD)) {
			mc.method_41735().method_57784(WORLD, () -> mc.method_1507(new BossMainMenu()));
			return;
		}
		class_7712 data = class_7712.field_40260;
		class_1940 settings = new class_1940(WORLD, class_1934.field_9220, false, class_1267.field_5801, true,
				new class_1928(data.comp_1011()), data);
		mc.method_41735().method_41895(WORLD, settings, new class_5285(20261102L, true, false),
				class_5317::method_41598, new BossMainMenu());
	}

	private static void command(String command) {
		class_310 mc = class_310.method_1551();
		// Does nothing while field_1724 is null; commands are passed without a leading slash.
		if (mc.field_1724 != null) mc.field_1724.field_3944.method_45730(command);
	}

	private static void look(float yaw, float pitch) {
		class_310 mc = class_310.method_1551();
		// Same null guard as command; the yaw and pitch are also written into field_5982 and
		// field_6004, so both pairs hold the same values at once.
		if (mc.field_1724 == null) return;
		mc.field_1724.method_36456(yaw);
		mc.field_1724.method_36457(pitch);
		mc.field_1724.field_5982 = yaw;
		mc.field_1724.field_6004 = pitch;
	}

	private static void shot(String name) {
		class_310 mc = class_310.method_1551();
		// Example: shot("07_sterne") targets boss_07_sterne.png; whatever message comes back is
		// only logged, so the tour continues either way.
		class_318.method_22690(mc.field_1697, "boss_" + name + ".png", mc.method_1522(), 1,
				msg -> FenveBex.LOGGER.info("[DevShots] {}", msg.getString()));
	}
}
