/*
 * Tests the visual modules, hit colour and cape in a world. The class does not extend ClientTest
 * and handles its own set-up. Before each test it goes home and records every module's enabled
 * flag and every setting's value on the client thread, and then loads a world. Tests switch
 * modules through the ClickGUI with search, toggle, settings and close, which use fixed screen
 * coordinates, and they read the "state" lines. Afterwards only the settings that differ are
 * written back, with onSettingChanged for each one. The enabled flags and the method_42473 option
 * are also restored, the config is marked dirty, the cape file is deleted, and the client goes
 * home.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.Setting;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The visual modules, hit colour and cape, switched in the ClickGUI inside a world. */
class VisualModulesTest {
    /** In a module's settings scrolled to the end, the row above "Taste". */
    private static final String[] LAST_BOOL = {"scroll 250 150 -10", "wait 600", "click 200 178"};

    /**
     * These maps are filled in openWorld and read in restore. With JUnit's default of one instance
     * per test, they never hold values from an earlier test.
     */
    private final Map<Module, Boolean> enabled = new HashMap<>();
    private final Map<Setting<?>, Object> values = new HashMap<>();

    @BeforeEach
    void openWorld() throws Exception {
        ClientFixture.home();
        onClient(() -> {
            for (Module m : FenveBex.modules().all()) {
                enabled.put(m, m.isEnabled());
                for (Setting<?> s : m.getSettings()) values.put(s, s.get());
            }
            return null;
        });
        run("world");
    }

    @AfterEach
    @SuppressWarnings("unchecked")
    void restore() throws Exception {
        onClient(() -> {
            for (Module m : FenveBex.modules().all()) {
                for (Setting<?> s : m.getSettings()) {
                    // Settings a test left unchanged are skipped, so onSettingChanged runs only
                    // for the ones it changed.
                    if (Objects.equals(s.get(), values.get(s))) continue;
                    ((Setting<Object>) s).set(values.get(s));
                    m.onSettingChanged(s);
                }
                m.setEnabled(enabled.get(m), false);
            }
            // The option is set to 0.5 whatever its value was before the test. The fullbright test
            // sets it to 0.8.
            class_310.method_1551().field_1690.method_42473().method_41748(0.5);
            FenveBex.config().markDirty();
            return null;
        });
        Files.deleteIfExists(cape());
        ClientFixture.home();
    }

    @Test
    void fullbrightHoldsStrengthPastTheRangeAndRestoresTheGamma() throws Exception {
        onClient(() -> {
            // Starting at 0.8 makes the restored value differ from the 0.5 used elsewhere, so
            // "gamma=0.8" proves the old value came back.
            class_310.method_1551().field_1690.method_42473().method_41748(0.8);
            return null;
        });
        toggle("Fullbright");
        // A gamma of 10.0 lies past the option's usual range, which the module holds while it is
        // on.
        await("state", "gamma=10.0"::equals);
        toggle("Fullbright");
        await("state", "gamma=0.8"::equals);
    }

    @Test
    void clearWeatherAndTimeChangerOverrideWhatTheSkyReads() throws Exception {
        run("time 18000");
        run("rain 1");
        List<String> state = run("state");
        // At night in rain, the sky line must show a black sky, a sun value and a full moon, with
        // an empty gpu list.
        assertTrue(line(state, "sky=").matches("sky=\\[sky #FF000000, sun [0-9.]+, moon FULL_MOON] gpu=\\[]"), state::toString);

        toggle("Klares Wetter");
        // Clear weather must drive the rain read to 0.0, and the stars then show at 0.5.
        state = await("state", l -> l.endsWith(" rain=0.0"));
        assertTrue(line(state, "sky=").contains("stars 0.5"), state::toString);

        toggle("Zeit-Wechsler");
        // With both modules on, the time read is 6000 and the sky takes the day colour with sun
        // 0.0.
        state = await("state", "day_time=6000 rain=0.0"::equals);
        assertTrue(line(state, "sky=").startsWith("sky=[sky #FF78A7FF, sun 0.0,"), state::toString);

        toggle("Zeit-Wechsler");
        toggle("Klares Wetter");
        state = await("state", l -> l.endsWith(" rain=1.0"));
        // Splitting on '=' or space gives the clock value. For example, "day_time=18020 rain=1.0"
        // gives 18020. It must exceed 18000, so the real clock kept running while it was
        // overridden.
        assertTrue(Long.parseLong(line(state, "day_time=").split("[= ]")[1]) > 18000, state::toString);
    }

    @Test
    void noHurtCamSkipsTheHurtShake() throws Exception {
        run("hurt");
        assertTrue(line(run("state"), "fov=").endsWith("hurt_shake=true"));

        toggle("Kein Wackeln");
        run("hurt");
        List<String> state = run("state");
        // hurt_time must still be nonzero, so the hit registered and only the shake is skipped.
        assertTrue(line(state, "sprint=").matches(".*hurt_time=[1-9].*"), state::toString);
        assertTrue(line(state, "fov=").endsWith("hurt_shake=false"), state::toString);
    }

    @Test
    void zoomEasesTheFovScrollsTheFactorAndSlowsTheMouse() throws Exception {
        // One scroll step selects hotbar slot 1 before zooming. The later scroll while zoomed must
        // leave the slot at 1.
        run("scroll 200 120 -1");
        assertTrue(line(run("state"), "sprint=").contains("slot=1 "));
        run("down c");
        // Holding c eases the fov down to 17.5 while the hand's fov stays at 70.0.
        List<String> state = await("state", l -> l.startsWith("fov=17.5"));
        assertTrue(line(state, "fov=").contains("hand_fov=70.0"), state::toString);

        double yaw = yaw();
        run("look 100 0");
        // Unzoomed, 100 mouse counts turn the view by 100 × 0.15 = 15 degrees. At a zoom of 70 /
        // 17.5 = 4 that becomes 3.75, with a tolerance of 0.15.
        assertEquals(100 * 0.15 / 4, yaw() - yaw, 0.15);

        run("scroll 200 120 1");
        // Scrolling up while zoomed changes the fov from 17.5 to 14.58, which is about 70 / 4.8.
        state = await("state", l -> l.startsWith("fov=14.58"));
        assertTrue(line(state, "sprint=").contains("slot=1 "), state::toString);

        run("up c");
        // The fov eases back, so a last frame of 69.99 counts as well as 70.0.
        await("state", l -> l.matches("fov=(69\\.99|70\\.0).*"));
    }

    @Test
    void zoomWithCinematicAndUnscaledMouseDoesNothingBehindAScreen() throws Exception {
        // "Maus anpassen" off, "Kinokamera" on.
        settings("Zoom", LAST_BOOL[0], LAST_BOOL[1], "click 200 150", LAST_BOOL[2]);
        run("down c");
        await("state", "cinematic=true"::equals);
        await("state", l -> l.startsWith("fov=17.5"));
        double yaw = yaw();
        run("look 100 0");
        // With mouse scaling off, the full 15 degrees comes through despite the zoom.
        assertEquals(100 * 0.15, yaw() - yaw, 0.15);
        run("up c");
        await("state", "cinematic=false"::equals);

        run("key Escape");
        // Escape opens the class_433 screen. Holding c there must neither start cinematic mode nor
        // lower the fov.
        await("state", l -> l.startsWith("screen=class_433"));
        run("down c");
        run("wait 300");
        List<String> state = run("state");
        run("up c");
        assertTrue(state.contains("cinematic=false"), state::toString);
        // Token 1 of the "fov=" line is the fov, for example 70.0 from "fov=70.0 hand_fov=70.0".
        assertTrue(Float.parseFloat(line(state, "fov=").split("[= ]")[1]) > 69.9f, state::toString);
    }

    @Test
    void lowFireMovesTheFireOverlayDownKeepingThePoseBalanced() throws Exception {
        run("fire an");
        // pose_depth stays 1 both with and without the module, so moving the fire draw down leaves
        // the pose stack balanced.
        assertTrue(run("state").contains("fire_y=-0.3 pose_depth=1"));
        toggle("Niedriges Feuer");
        await("state", "fire_y=-0.6 pose_depth=1"::equals);
    }

    @Test
    void hitColorRewritesTheOverlayTextureAndRestoresIt() throws Exception {
        assertTrue(run("state").contains("overlay_pixel=#B3FF0000"));
        toggle("Trefferfarbe");
        // The module rewrites the pixel read from the overlay texture, and switching it off must
        // bring back the original #B3FF0000.
        await("state", "overlay_pixel=#998B5CFF"::equals);
        toggle("Trefferfarbe");
        await("state", "overlay_pixel=#B3FF0000"::equals);
    }

    @Test
    void blockOutlineRestylesTheOutlineAndFillsTheBox() throws Exception {
        // Looking 400 counts down tilts the view onto the ground, so the ray meets a block and an
        // outline is drawn.
        run("look 0 400");
        List<String> state = await("state", l -> l.startsWith("hit=block"));
        // Outline colours appear as signed ARGB ints. Without the module there are two outlines
        // and no fill.
        assertTrue(state.contains("outline=[Outline[color=536870912, width=5.0], Outline[color=1711276032, width=2.5]]"
                + " fill_vertices=0"), state::toString);
        toggle("Block-Umrandung");
        await("state", l -> l.endsWith("Outline[color=-7643905, width=3.125]] fill_vertices=24"));
        // Clicking at y 150 in the settings list, just above the last boolean row, switches the
        // fill off, which takes fill_vertices back to 0.
        settings("Block-Umrandung", LAST_BOOL[0], LAST_BOOL[1], "click 200 150"); // Füllung off
        await("state", l -> l.endsWith("Outline[color=-7643905, width=3.125]] fill_vertices=0"));
    }

    @Test
    void customSkyTintsTheNightAndDrawsStarsAndAuroraThroughTheDevice() throws Exception {
        run("time 18000");
        String sky = line(await("state", l -> l.contains("FenveBex aurora")), "sky=");
        assertTrue(sky.startsWith("sky=[sky #FF091136,"), sky);
        // The pipeline name must appear exactly 4 times, since split gives one more piece than
        // there are occurrences. This holds because the line ends in "]" and not in the name
        // itself.
        assertEquals(4, sky.split("pipeline=fenvebex:pipeline/sky_glow").length - 1, sky);
        assertTrue(sky.matches(".*FenveBex aurora .* peak=#..3DFF9A]"), sky);

        toggle("Custom Sky");
        // With Custom Sky off, the line must be the plain night sky again, with stars 0.5 and an
        // empty gpu list.
        await("state", l -> l.startsWith("sky=[sky #FF000000,") && l.endsWith("stars 0.5] gpu=[]"));
        toggle("Custom Sky");

        // Nordlicht-Farbe one step on (Lila), then "Auch am Tag", then by day.
        settings("Custom Sky", "click 377 120", LAST_BOOL[0], LAST_BOOL[1], LAST_BOOL[2]);
        run("time 6000");
        sky = line(await("state", l -> l.contains("FenveBex aurora")), "sky=");
        // By day the sky keeps its day colour, and the aurora is still drawn with a peak colour
        // matching the changed aurora setting.
        assertTrue(sky.startsWith("sky=[sky #FF78A7FF,") && sky.matches(".*FenveBex aurora .* peak=#[0-7].B04DFF]"), sky);
    }

    @Test
    void swordColorRecoloursTheBladeKeepsTheHandleAndRestoresIt() throws Exception {
        run("give diamond_sword");
        toggle("Schwert-Farbe");
        // Blade and handle colours are read from the held sword. The axe blade is listed too and
        // must not change.
        await("state", l -> l.startsWith("sword_blade=#FFBC4C62 sword_handle=#FF6B4A2B axe_blade=#FFA0A4AC"));
        toggle("Schwert-Farbe");
        await("state", l -> l.startsWith("sword_blade=#FFB4B8C0 "));

        toggle("Schwert-Farbe");
        run("wear mainhand diamond_axe");
        run("wait 300");
        // With the axe held and only the sword option on, the axe blade keeps its colour.
        assertTrue(line(run("state"), "sword_blade=").contains("axe_blade=#FFA0A4AC"));
        settings("Schwert-Farbe", LAST_BOOL);
        await("state", l -> l.startsWith("sword_blade=") && !l.contains("axe_blade=#FFA0A4AC"));
        settings("Schwert-Farbe", LAST_BOOL);
        await("state", l -> l.contains("axe_blade=#FFA0A4AC"));
    }

    @Test
    void capeReplacesOnlyTheLocalPlayersCapeAndFallsBackToFenveBex() throws Exception {
        // A second player is spawned so that "andere" can show that other players are not given
        // the cape.
        run("spawn 2 64 2 spieler");
        String boss = "fenvebex:textures/cape/boss.png";
        assertTrue(run("state").contains("cape=" + boss + " elytra=" + boss + " andere=[-]"));
        search("Umhang");
        run("click 250 60 right");
        run("wait 400");
        // In the cape settings this click selects the aurora cape, which also becomes the elytra
        // texture.
        run("click 255 92");
        assertTrue(run("state").contains("cape=fenvebex:textures/cape/aurora.png elytra=fenvebex:textures/cape/aurora.png andere=[-]"));

        run("click 330 92");
        assertTrue(run("state").contains("cape=" + boss + " elytra=" + boss + " andere=[-]"));
        try (InputStream png = getClass().getResourceAsStream("/assets/fenvebex/textures/cape/aurora.png")) {
            Files.copy(png, cape());
        }
        // After cape.png is copied into the config folder, this click loads it as a 64x32 dynamic
        // texture with no elytra.
        run("click 200 120");
        assertTrue(run("state").contains("cape=fenvebex:dyn/custom_cape[64x32] elytra=- andere=[-]"));

        Files.writeString(cape(), "kein Bild");
        // A cape.png that is not an image falls back to the boss cape.
        run("click 200 120");
        assertTrue(run("state").contains("cape=" + boss + " elytra=" + boss + " andere=[-]"));
        // This click must leave the player with no cape and no elytra.
        run("click 360 50");
        assertTrue(run("state").contains("cape=- elytra=- andere=[-]"));
        close(3);
    }

    private static Path cape() throws Exception {
        return ClientFixture.runDir.resolve("config/fenvebex/cape.png");
    }

    private static String line(List<String> state, String start) {
        // Returns "" when no line matches, so matches() and startsWith() simply fail. Callers that
        // split the result would throw instead.
        return state.stream().filter(l -> l.startsWith(start)).findFirst().orElse("");
    }

    private static double yaw() throws Exception {
        // The yaw is the first space-separated token after "rot=" on the "pos=" line.
        return Double.parseDouble(line(run("state"), "pos=").split("rot=")[1].split(" ")[0]);
    }

    /** Opens the ClickGUI and types the module's name into its search. */
    private static void search(String module) throws Exception {
        run("key Shift_R");
        // The test waits for the GUI to open before typing, so no letters are lost.
        await("state", "screen=ClickGuiScreen"::equals);
        run("type " + module);
    }

    /** A left click on the module's card switches it. */
    private static void toggle(String module) throws Exception {
        search(module);
        // After the search, the matching module's card is the first one, at this point.
        run("click 250 60");
        close(2);
    }

    /** A right click on the module's card opens its settings; then the given commands. */
    private static void settings(String module, String... commands) throws Exception {
        search(module);
        run("click 250 60 right");
        run("wait 400");
        for (String c : commands) run(c);
        close(3);
    }

    /** Escape leaves the settings, clears the search, closes the GUI. */
    private static void close(int escapes) throws Exception {
        for (int i = 0; i < escapes; i++) run("key Escape");
        // Waiting for "screen=-" ensures the next command runs in the world and not in a closing
        // GUI.
        await("state", "screen=-"::equals);
    }
}
