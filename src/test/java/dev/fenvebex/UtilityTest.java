/*
 * Tests the utility modules in a world that each test loads first. setUp enables a module and sets
 * its settings by name on the client thread, and the test then drives keys with run and reads the
 * "state" and "frame" output. The screenshot test instead starts a second JVM with
 * -Dfenvebex.shots=true and a temporary run directory. It then checks the screenshot files, the
 * test world and the saved config there.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.home;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.module.Module;
import dev.fenvebex.module.impl.media.SpotifyHud;
import dev.fenvebex.module.impl.utility.AutoSprint;
import dev.fenvebex.module.impl.utility.CommandHotkeys;
import dev.fenvebex.module.impl.utility.ToggleSneak;
import dev.fenvebex.module.setting.Setting;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UtilityTest extends ClientTest {

    @BeforeEach
    void start() throws Exception {
        run("world");
    }

    /** Enables the module and sets settings by name (values as the GUI stores them). */
    @SuppressWarnings("unchecked")
    private static void setUp(Class<? extends Module> type, Object... nameValue) throws Exception {
        onClient(() -> {
            Module m = FenveBex.modules().get(type);
            m.setEnabled(true, false);
            // nameValue holds name and value pairs. An odd length makes nameValue[i + 1] throw
            // inside onClient, and a name that matches no setting is ignored.
            for (int i = 0; i < nameValue.length; i += 2) {
                for (Setting<?> s : m.getSettings()) {
                    if (s.getName().equals(nameValue[i])) ((Setting<Object>) s).set(nameValue[i + 1]);
                }
            }
            return null;
        });
    }

    private static String state(String key) throws Exception {
        // The lines are joined with spaces and the whole text is replaced by the first capture.
        // Because of the greedy leading ".*", the last "key=" wins. \b stops "sneak" from matching
        // inside "toggle_sneak=", since '_' and 's' are both word characters. If the key is
        // absent, the whole joined text comes back unchanged.
        return String.join(" ", run("state")).replaceAll(".*\\b" + key + "=(\\S+).*", "$1");
    }

    @Test
    void commandHotkeysSendCommandsAndChatWithOneCooldown() throws Exception {
        // Three slots get keys, and the presses below use KP_1, KP_2 and KP_7.
        setUp(CommandHotkeys.class, "Taste 1", 321, "Taste 2", 322, "Taste 4", 327);
        run("key KP_1");
        run("key KP_2");
        List<String> s = run("state");
        // Two presses inside the cooldown must leave exactly one command and no chat.
        assertTrue(s.contains("chat=[] commands=[lobby]"), "slash text as a command; the 2nd press within 750 ms is dropped");
        assertTrue(run("frame").stream().anyMatch(l -> l.contains("\"Hotkey 1\"")));
        // Waiting 800 ms outlasts the 750 ms cooldown, so the next presses are not dropped.
        run("wait 800");
        run("key KP_7");
        run("key KP_2");
        // The lists add up across presses, so "lobby" from the first round is still there next to
        // the new chat "gg".
        assertTrue(run("state").contains("chat=[gg] commands=[lobby]"), "an empty slot never sends, plain text is chat");
    }

    @Test
    void toggleSneakKeepsSneakingUntilTheNextPress() throws Exception {
        setUp(ToggleSneak.class);
        // The test waits for the module to report itself on before the first press, so the press
        // cannot come before the module is active.
        await("state", "toggle_sneak=true"::equals);
        run("key Shift_L");
        // The pause gives the client ticks to process the press before sneak is read.
        run("wait 150");
        assertEquals("true", state("sneak"));
        run("key Shift_L");
        run("wait 150");
        assertEquals("false", state("sneak"));
        run("key Shift_L");
        onClient(() -> {
            FenveBex.modules().get(ToggleSneak.class).setEnabled(false, false);
            return null;
        });
        run("wait 150");
        assertTrue(run("state").contains("toggle_sneak=false"));
        assertEquals("false", state("sneak"), "switching off releases the sneak key");
    }

    @Test
    void autoSprintSprintsWhileWalkingForwardWithFood() throws Exception {
        setUp(AutoSprint.class);
        run("down w");
        run("wait 300");
        // Both sprint values are read first and asserted only after w is released and food is set
        // back to 20, so a failing assertion does not leave the player hungry or walking.
        String sprinting = state("sprint");
        onClient(() -> {
            class_310.method_1551().field_1724.method_7344().setFood(6);
            class_310.method_1551().field_1724.method_5728(false);
            return null;
        });
        run("wait 300");
        String hungry = state("sprint");
        run("up w");
        onClient(() -> {
            class_310.method_1551().field_1724.method_7344().setFood(20);
            return null;
        });
        assertEquals("true", sprinting);
        assertEquals("false", hungry, "food 6 is not enough");
    }

    @Test
    void spotifyHudSaysWindowsOnlyAndMediaKeysNotify() throws Exception {
        setUp(SpotifyHud.class, "Immer anzeigen", true);
        run("key KP_5");
        List<String> f = run("frame");
        assertTrue(f.stream().anyMatch(l -> l.contains("\"Nur unter Windows verfügbar\"")), f::toString);
        assertTrue(f.stream().anyMatch(l -> l.contains("\"Weiter geht's\"")), "play/pause notification");
    }

    @Test
    void screenshotRunStepsThroughMenusAndWorldThenStops() throws Exception {
        Path dir = Files.createTempDirectory("fenvebex-shots");
        // The child classpath is target/classes followed by the contents of target/classpath.txt.
        // The agent is the first entry whose path contains "fenvebex-stubs", and orElseThrow fails
        // if there is none.
        String cp = "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim();
        String agent = List.of(cp.split(File.pathSeparator)).stream().filter(p -> p.contains("fenvebex-stubs"))
                .findFirst().orElseThrow();
        // The child uses the same java.home. Its run directory is the temp directory, so
        // screenshots, saves and config all land in dir.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Dfenvebex.shots=true", "-Dstandin.runDir=" + dir, "-javaagent:" + agent, "-cp", cp, "standin.Driver"));
        // Output and errors both go to log.txt, and the exit-value assertion names that file in
        // its message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(dir.resolve("log.txt").toFile()).start();
        assertTrue(p.waitFor(150, TimeUnit.SECONDS), "the run stops the client");
        assertEquals(0, p.exitValue(), () -> dir.resolve("log.txt").toString());
        try (var shots = Files.list(dir.resolve("screenshots"))) {
            List<String> names = shots.map(f -> f.getFileName().toString()).sorted().toList();
            // Exactly 14 screenshots are expected. The names are sorted so the failure message is
            // stable.
            assertEquals(14, names.size(), names::toString);
            assertTrue(names.contains("boss_06_nordlichter.png") && names.contains("boss_12_pausemenue.png"), names::toString);
        }
        assertTrue(Files.exists(dir.resolve("saves/FenveBexTest")), "the test world was created");
        assertTrue(Files.exists(dir.resolve("config/fenvebex/config.json")), "stopping saved the config");
    }
}
