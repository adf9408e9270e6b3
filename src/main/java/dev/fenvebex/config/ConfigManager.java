/*
 * Persists each registered module's enabled flag, settings and extra data as one pretty-printed
 * JSON file, and reads that file back onto the same module objects. load runs once
 * FenveBex.modules() returns the manager. Changes call markDirty, and tick, which runs every
 * client tick, turns the first pending change into a save about 1.5 seconds later; save can also
 * be called directly.
 */
package dev.fenvebex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.Setting;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

/** Liest und schreibt Modul-Zustand und Einstellungen in {@code config/fenvebex/config.json}. */
public final class ConfigManager {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private final Path dir = FabricLoader.getInstance().getConfigDir().resolve("fenvebex");
	private final Path file = dir.resolve("config.json");
	/**
	 * Millisecond timestamp of the first unsaved change, or -1 when nothing is pending; save
	 * resets it before building the JSON.
	 */
	private long dirtySince = -1L;

	public Path getDirectory() {
		return dir;
	}

	public void load() {
		// Without a file, every module keeps its current values.
		if (!Files.exists(file)) return;
		try {
			JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject modules = root.has("modules") ? root.getAsJsonObject("modules") : new JsonObject();
			for (Module module : FenveBex.modules().all()) {
				// Only modules named in the file are touched; entries with unknown names are
				// ignored, and settings missing from the file keep their current values.
				if (!modules.has(module.getName())) continue;
				JsonObject m = modules.getAsJsonObject(module.getName());
				if (m.has("enabled")) module.loadEnabled(m.get("enabled").getAsBoolean());

				if (m.has("settings")) {
					JsonObject s = m.getAsJsonObject("settings");
					for (Setting<?> setting : module.getSettings()) {
						JsonElement e = s.get(setting.getName());
						if (e != null) {
							// A bad value skips only that one setting; any other parse error
							// reaches the outer catch, and modules not yet reached keep their
							// current values.
							try {
								setting.fromJson(e);
							} catch (RuntimeException ex) {
								FenveBex.LOGGER.warn("Einstellung {} / {} ungueltig", module.getName(), setting.getName());
							}
						}
					}
				}
				// Runs for each module present in the file, even when it has no settings object.
				module.readExtra(m);
			}
		} catch (IOException | RuntimeException e) {
			FenveBex.LOGGER.error("Config konnte nicht geladen werden", e);
		}
	}

	public void save() {
		dirtySince = -1L;
		JsonObject root = new JsonObject();
		root.addProperty("version", 1);

		JsonObject modules = new JsonObject();
		for (Module module : FenveBex.modules().all()) {
			JsonObject m = new JsonObject();
			m.addProperty("enabled", module.isEnabled());
			JsonObject s = new JsonObject();
			for (Setting<?> setting : module.getSettings()) s.add(setting.getName(), setting.toJson());
			m.add("settings", s);
			module.writeExtra(m);
			modules.add(module.getName(), m);
		}
		root.add("modules", modules);

		try {
			Files.createDirectories(dir);
			// Writing to a temporary file and then moving it over the target leaves the previous
			// config.json intact if writing fails; if the file system can't move atomically, the
			// IOException is logged and the target stays unchanged.
			Path tmp = dir.resolve("config.json.tmp");
			Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
			Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			FenveBex.LOGGER.error("Config konnte nicht gespeichert werden", e);
		}
	}

	/** Verzoegert: gespeichert wird erst 1,5 Sekunden nach der ersten Aenderung. */
	public void markDirty() {
		if (dirtySince < 0) dirtySince = System.currentTimeMillis();
	}

	public void tick() {
		// Example: markDirty at 10000 ms sets the stamp, later calls keep it, and the first tick
		// after 11500 ms saves once.
		if (dirtySince >= 0 && System.currentTimeMillis() - dirtySince > 1500L) save();
	}
}
