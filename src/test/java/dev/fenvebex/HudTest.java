/*
 * Checks what the HUD modules draw in a world by matching the quoted texts and colours in frame
 * dumps. Settings are changed on the client thread through onClient. Items, effects, position and
 * keys are then set up with fixture commands before a frame is captured. shows matches a whole
 * quoted text, so "FPS" does not match "[FPS: 60]".
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.hud.TextHud;
import dev.fenvebex.module.impl.hud.FpsHud;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ModeSetting;

import java.util.List;

import org.junit.jupiter.api.Test;

class HudTest extends ClientTest {
    private static List<String> texts() throws Exception {
        return run("frame");
    }

    private static boolean shows(String text) throws Exception {
        return texts().stream().anyMatch(l -> l.contains("\"" + text + "\""));
    }

    @Test
    void hudElementsFollowTheirStyleAndHideWithF1AndBehindTheEditor() throws Exception {
        run("world");
        TextHud fps = FenveBex.modules().get(FpsHud.class);
        assertTrue(shows("FPS"));
        onClient(() -> {
            fps.style.set("Klassisch");
            return null;
        });
        // The classic style draws a text line as position, then colour, then "[FPS: n]".
        assertTrue(texts().stream().anyMatch(l -> l.matches("text \\S+ \\S+ #FFF2F4F8 \"\\[FPS: \\d+]\".*")));

        run("key F1");
        assertFalse(texts().stream().anyMatch(l -> l.contains("FPS")));
        // The second F1 brings the HUD back for the editor check that follows.
        run("key F1");

        onClient(() -> {
            FenveBex.openHudEditor();
            return null;
        });
        await("state", "screen=HudEditorScreen"::equals);
        // The editor draws its own copy of the element, so one match means the HUD is not also
        // drawn underneath.
        assertEquals(1, texts().stream().filter(l -> l.contains("\"[FPS: ")).count(), "drawn once, by the editor");
    }

    @Test
    void hudModulesShowTheWorldsValues() throws Exception {
        // The server line gives the address and a ping of 150 ms, which the ping and server
        // elements then show.
        run("server play.test.net 150");
        onClient(() -> {
            for (HudModule h : FenveBex.modules().hudModules()) h.setEnabled(true, false);
            return null;
        });
        run("give totem_of_undying 2");
        // Two separate gives must add up to "3", so totems are counted over every stack.
        run("give totem_of_undying 1");
        // A diamond chestplate has 528 durability in the game. 132 damage leaves 396, which is the
        // expected 75%.
        run("wear chest diamond_chestplate 132");
        // Amplifier 1 is shown as level II, and 90 seconds reads as 1:29 or 1:30 depending on how
        // much time has passed.
        run("effect strength 1 90");
        run("down w");
        run("wait 700");
        // The frame is taken while W is still held, after 700 ms of walking, so both the speed and
        // the lit W key are captured.
        List<String> frame = texts();
        run("up w");
        String joined = String.join("\n", frame);
        assertTrue(joined.contains("\"150 ms\""), "ping");
        assertTrue(joined.contains("#FFFF6B6B \"150 ms\""), "ping over 120 ms is red");
        assertTrue(joined.contains("\"play.test.net\""), "server address");
        assertTrue(joined.contains("\"3\""), "totems across the inventory");
        assertTrue(joined.contains("\"75%\""), "chestplate durability");
        assertTrue(joined.contains("\"Stärke II\""), "effect with roman amplifier");
        assertTrue(joined.matches("(?s).*\"1:(29|30)\".*"), "effect time");
        assertTrue(joined.matches("(?s).*\"4\\.\\d\\d m/s\".*"), "walking speed");
        assertTrue(joined.matches("(?s).*#FF\\w{6} \"W\".*") && !joined.contains("#FFF2F4F8 \"W\""), "W lit while held");
        assertTrue(joined.contains("\"Ebene\""), "biome");
        assertTrue(joined.matches("(?s).*\"\\d+ FPS  ·  \\d\\d:\\d\\d\".*"), "watermark");
        assertTrue(joined.contains("\"Custom Sky\""), "module list");
        assertTrue(joined.matches("(?s).*\"\\d+% [\\d.]+/[\\d.]+ GB\".*"), "memory");
    }

    @Test
    void hudModuleSettingsChangeWhatIsShown() throws Exception {
        run("world");
        // x 800 and z -96 divided by 8 give the expected Nether position 100 / -12.
        run("tp 800 64 -96");
        // A diamond boot has 429 durability, so 29 damage leaves the 400 points the points mode
        // shows.
        run("wear feet diamond_boots 29");
        onClient(() -> {
            for (HudModule h : FenveBex.modules().hudModules()) {
                h.setEnabled(true, false);
                for (var s : h.getSettings()) {
                    // The keys are "module/setting" pairs, so each case changes exactly one
                    // setting, and every other setting is left alone.
                    switch (h.getName() + "/" + s.getName()) {
                        case "Rüstung/Haltbarkeit" -> ((ModeSetting) s).set("Punkte");
                        case "Uhrzeit/Sekunden", "Uhrzeit/Datum", "Koordinaten/Nether-Koordinaten" -> ((BoolSetting) s).set(true);
                        case "Tempo/Einheit" -> ((ModeSetting) s).set("km/h");
                        default -> { }
                    }
                }
            }
            return null;
        });
        String f = String.join("\n", texts());
        assertTrue(f.contains("\"400\""), "boots durability in points");
        assertTrue(f.matches("(?s).*\"\\d\\d\\.\\d\\d\\. \\d\\d:\\d\\d:\\d\\d\".*"), "date and seconds");
        assertTrue(f.contains("\"Nether\"") && f.contains("\"100 / -12\""), "overworld position divided by 8");
        // The player is standing still here, so the speed reads zero in the new unit.
        assertTrue(f.contains("\"0.00 km/h\""), "speed unit");
        // This world has no effect applied, so the effects element draws nothing.
        assertFalse(f.contains("\"Stärke II\""), "no effects, no effects element");
    }
}
