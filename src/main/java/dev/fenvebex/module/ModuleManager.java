/*
 * Builds every client module once in its constructor and indexes them three ways: an ordered list
 * of all modules, a map keyed by exact runtime class, and one read-only list per category.
 * register appends each module to the ordered list and the class map. It also adds any HudModule,
 * whatever its category, to a separate list whose order is the draw order. The category lists are
 * filtered from the finished ordered list, so they must be built after the last register call.
 * Callers only ever get lists they cannot modify.
 */
package dev.fenvebex.module;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.module.impl.client.LoadingScreenModule;
import dev.fenvebex.module.impl.client.MainMenuModule;
import dev.fenvebex.module.impl.client.NotificationsModule;
import dev.fenvebex.module.impl.cosmetic.Cape;
import dev.fenvebex.module.impl.hud.ArmorHud;
import dev.fenvebex.module.impl.hud.ClockHud;
import dev.fenvebex.module.impl.hud.CoordsHud;
import dev.fenvebex.module.impl.hud.CpsHud;
import dev.fenvebex.module.impl.hud.EffectsHud;
import dev.fenvebex.module.impl.hud.FpsHud;
import dev.fenvebex.module.impl.hud.KeystrokesHud;
import dev.fenvebex.module.impl.hud.MemoryHud;
import dev.fenvebex.module.impl.hud.ModuleListHud;
import dev.fenvebex.module.impl.hud.PingHud;
import dev.fenvebex.module.impl.hud.ServerHud;
import dev.fenvebex.module.impl.hud.SpeedHud;
import dev.fenvebex.module.impl.hud.TotemHud;
import dev.fenvebex.module.impl.hud.WatermarkHud;
import dev.fenvebex.module.impl.media.SpotifyHud;
import dev.fenvebex.module.impl.pvp.ComboHud;
import dev.fenvebex.module.impl.pvp.CrosshairModule;
import dev.fenvebex.module.impl.pvp.HitColor;
import dev.fenvebex.module.impl.pvp.ReachHud;
import dev.fenvebex.module.impl.utility.AutoSprint;
import dev.fenvebex.module.impl.utility.CommandHotkeys;
import dev.fenvebex.module.impl.utility.ToggleSneak;
import dev.fenvebex.module.impl.visual.BlockOutline;
import dev.fenvebex.module.impl.visual.ClearWeather;
import dev.fenvebex.module.impl.visual.CustomSky;
import dev.fenvebex.module.impl.visual.Fullbright;
import dev.fenvebex.module.impl.visual.LowFire;
import dev.fenvebex.module.impl.visual.NoHurtCam;
import dev.fenvebex.module.impl.visual.SwordColor;
import dev.fenvebex.module.impl.visual.TimeChanger;
import dev.fenvebex.module.impl.visual.Zoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Erstellt alle Module einmal beim Start und haelt sie in fester Reihenfolge. */
public final class ModuleManager {

    /**
     * Holds registration order, which all() returns and each category list keeps.
     */
    private final List<Module> modules = new ArrayList<>();
    /**
     * Keyed by the concrete class, so get() finds a module only by its exact class; registering
     * two modules of one class keeps only the later one here.
     */
    private final Map<Class<?>, Module> byClass = new HashMap<>();
    /**
     * EnumMap iterates in the declaration order of Category; after the constructor every category
     * has an entry, empty when no module belongs to it.
     */
    private final Map<Category, List<Module>> byCategory = new EnumMap<>(Category.class);
    private final List<HudModule> hudModules = new ArrayList<>();

    public ModuleManager() {
        // Grouped in the order of Category.values(), so the ClickGUI lists need no sorting.
        // HUD
        register(new WatermarkHud());
        register(new ModuleListHud());
        register(new FpsHud());
        register(new CpsHud());
        register(new PingHud());
        register(new CoordsHud());
        register(new KeystrokesHud());
        register(new ArmorHud());
        register(new EffectsHud());
        register(new ClockHud());
        register(new MemoryHud());
        register(new ServerHud());
        register(new SpeedHud());
        register(new TotemHud());
        // PvP
        register(new CrosshairModule());
        register(new HitColor());
        register(new ReachHud());
        register(new ComboHud());
        // Optik
        register(new Fullbright());
        register(new Zoom());
        register(new CustomSky());
        register(new BlockOutline());
        register(new SwordColor());
        register(new LowFire());
        register(new NoHurtCam());
        register(new ClearWeather());
        register(new TimeChanger());
        // Kosmetik
        register(new Cape());
        // Nuetzlich
        register(new AutoSprint());
        register(new ToggleSneak());
        register(new CommandHotkeys());
        // Musik
        register(new SpotifyHud());
        // Client
        register(new DesignModule());
        register(new MainMenuModule());
        register(new LoadingScreenModule());
        register(new NotificationsModule());

        // Each category list is a filtered copy of modules, so a module registered after this loop
        // would be in all() but in no category list.
        for (Category category : Category.values()) {
            List<Module> list = new ArrayList<>();
            for (Module m : modules) if (m.getCategory() == category) list.add(m);
            byCategory.put(category, Collections.unmodifiableList(list));
        }
    }

    private void register(Module module) {
        modules.add(module);
        byClass.put(module.getClass(), module);
        // HUD elements from any category (e.g. Spotify, Combo) are drawn and edited as HUD.
        if (module instanceof HudModule hud) hudModules.add(hud);
    }

    public List<Module> all() {
        return Collections.unmodifiableList(modules);
    }

    /**
     * When no module of exactly that class was registered, the map gives null and cast passes it
     * through, so the caller receives null.
     */
    public <T extends Module> T get(Class<T> type) {
        return type.cast(byClass.get(type));
    }

    /** HUD-Elemente in Zeichenreihenfolge: spaeter registrierte liegen oben. */
    public List<HudModule> hudModules() {
        // A view over the live list, so its order is registration order.
        return Collections.unmodifiableList(hudModules);
    }

    public List<Module> byCategory(Category category) {
        // Returns the same unmodifiable list on every call for a given category.
        return byCategory.get(category);
    }
}
