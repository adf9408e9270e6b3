package dev.fenvebex;

import dev.fenvebex.config.ConfigManager;
import dev.fenvebex.dev.DevShots;
import dev.fenvebex.gui.ClickGuiScreen;
import dev.fenvebex.gui.HudEditorScreen;
import dev.fenvebex.hud.HudRenderer;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.ModuleManager;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.module.impl.pvp.CrosshairModule;
import dev.fenvebex.spotify.SpotifyTracker;
import dev.fenvebex.util.CombatTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Einstiegspunkt. Ticks, Tastendruecke und Modul-Lebenszyklus liegen hier. */
public class FenveBex implements ClientModInitializer {

	public static final String MOD_ID = "fenvebex";
	public static final String NAME = "FenveBex";
	public static final Logger LOGGER = LoggerFactory.getLogger(NAME);

	/** Version aus den Mod-Metadaten; der Wert hier gilt nur als Rueckfall. */
	public static String VERSION = "2.0.0";

	private static ModuleManager modules;
	private static ConfigManager config;

	@Override
	public void onInitializeClient() {
		// Without a mod container for MOD_ID the hard-coded VERSION stays in place.
		VERSION = FabricLoader.getInstance().getModContainer(MOD_ID)
				.map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse(VERSION);

		// The manager must exist before config.load(), because loading walks over
		// FenveBex.modules().all().
		modules = new ModuleManager();
		config = new ConfigManager();
		config.load();

		HudElementRegistry.addLast(id("hud"), HudRenderer::render);
		HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, CrosshairModule::wrapVanilla);

		ClientTickEvents.END_CLIENT_TICK.register(FenveBex::tick);

		// Only enabled modules get onShutdown. The save afterwards also writes anything still
		// waiting on the 1.5 s delay.
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
			modules.all().forEach(m -> {
				if (m.isEnabled()) m.onShutdown();
			});
			config.save();
		});

		SpotifyTracker.start();
		if (Boolean.getBoolean("fenvebex.shots")) { // Screenshot-Lauf nur per System-Property
			DevShots.start();
		}
		LOGGER.info("{} {} geladen – {} Module", NAME, VERSION, modules.all().size());
	}

	// ------------------------------------------------------------- Statisches

	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	public static ModuleManager modules() {
		return modules;
	}

	public static ConfigManager config() {
		return config;
	}

	private static void tick(class_310 mc) {
		CombatTracker.tick(); // vor den Modulen

		// Only RuntimeException is caught, so the remaining modules and config.tick() still run
		// after one fails. Errors still propagate.
		for (Module module : modules.all()) {
			if (!module.isEnabled()) continue;
			try {
				module.onTick();
			} catch (RuntimeException e) {
				// Ein kaputtes Modul darf nicht das ganze Spiel reissen.
				LOGGER.error("Fehler im Modul {}", module.getName(), e);
			}
		}
		config.tick(); // verzoegertes Speichern
	}

	/**
	 * Verarbeitet einen Tastendruck ausserhalb von Screens: Menue-Taste, Modul-Keybinds und
	 * Tasten-Handler aktiver Module.
	 */
	public static boolean onKeyPressed(int key) {
		class_310 mc = class_310.method_1551();
		// Key -1 is ignored. While field_1755 or method_18506() is set, nothing is handled and the
		// key passes on.
		if (key == -1 || mc.field_1755 != null || mc.method_18506() != null) return false;

		// The menu key is checked first and returns early. A module bound to the same key is never
		// toggled by it.
		DesignModule design = modules.get(DesignModule.class);
		if (key == design.menuKey.key()) {
			mc.method_1507(new ClickGuiScreen(null));
			return true;
		}

		// Toggling comes before onKey. A module switched on by this key sees the same key in
		// onKey, while one switched off does not.
		for (Module module : modules.all()) {
			if (module.getKeybind() != null && module.getKeybind().key() == key) {
				module.toggle();
			}
			if (module.isEnabled()) module.onKey(key);
		}
		return mc.field_1755 != null; // Screen geoeffnet → nicht mehr ans Spiel weiterreichen
	}

	/** HUD-Editor oeffnen – zielt auf den aktuellen Screen zurueck. */
	public static void openHudEditor() {
		class_310 mc = class_310.method_1551();
		// The current screen is passed in so the editor can return to it.
		mc.method_1507(new HudEditorScreen(mc.field_1755));
	}
}
