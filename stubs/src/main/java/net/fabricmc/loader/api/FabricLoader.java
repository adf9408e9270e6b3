// Stand-in for Fabric Loader: config dir and the mod containers read from fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** {@code config/} under the run directory, or where {@code fabric.configDir} points. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "config"));
    }

    public Optional<ModContainer> getModContainer(String id) {
        JsonObject json = modJson();
        if (json == null || !id.equals(json.get("id").getAsString())) return Optional.empty();
        String version = json.get("version").getAsString();
        return Optional.of(() -> () -> () -> version);
    }

    /** The mod's fabric.mod.json from the class path, or null. */
    public static JsonObject modJson() {
        try (InputStream in = FabricLoader.class.getResourceAsStream("/fabric.mod.json")) {
            return in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json unreadable", e);
        }
    }

    public interface ModContainer {
        ModMetadata getMetadata();
    }

    public interface ModMetadata {
        Version getVersion();
    }

    public interface Version {
        String getFriendlyString();
    }
}
