/*
 * Tests the PvP HUD modules inside a loaded world, with each test starting from run("world").
 * Modules are switched on the client thread through onClient. spawnAhead puts a living entity in
 * the look ray, the test drives attacks with run commands, and then it searches the text of "frame
 * all" for the drawn strings. The AfterEach hook calls method_31043 with class_5498.field_26664,
 * so the crosshair test's switch to field_26665 does not carry into the next test.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.module.impl.pvp.ComboHud;
import dev.fenvebex.module.impl.pvp.CrosshairModule;
import dev.fenvebex.module.impl.pvp.ReachHud;

import net.minecraft.class_310;
import net.minecraft.class_5498;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PvpTest extends ClientTest {
    @BeforeEach
    void start() throws Exception {
        run("world");
    }

    @AfterEach
    void restore() throws Exception {
        onClient(() -> {
            class_310.method_1551().field_1690.method_31043(class_5498.field_26664);
            return null;
        });
    }

    /**
     * Joins every line of "frame all" with newlines so that one contains() call can search the
     * whole frame.
     */
    private static String frame() throws Exception {
        return String.join("\n", run("frame all"));
    }

    /** Places a living entity and waits until the look ray meets it. */
    private static void spawnAhead(String z) throws Exception {
        // The first output line of "spawn" carries the entity id after a three-character prefix.
        // The await then blocks until some state line is exactly "hit=entity <id>", so the attacks
        // that follow land on this entity and not on whatever was aimed at before.
        String id = run("spawn 0.5 64 " + z).get(0).substring(3);
        await("state", ("hit=entity " + id)::equals);
    }

    @Test
    void reachAndComboCountHitsOnTheSameLivingTarget() throws Exception {
        onClient(() -> {
            FenveBex.modules().get(ReachHud.class).setEnabled(true, false);
            FenveBex.modules().get(ComboHud.class).setEnabled(true, false);
            return null;
        });
        spawnAhead("2.5");
        run("attack");
        run("attack");
        run("attack");
        String f = frame();
        // Three attacks on the same entity must show "3 Treffer", and the frame is the failure
        // message.
        assertTrue(f.contains("\"3 Treffer\""), f);
        assertTrue(f.contains("\"1.70 m\""), "eye to the nearest point of the target's box");

        // After "hurt" the combo display must drop to "0 Treffer", so the count is awaited instead
        // of read at once.
        run("hurt");
        await("frame", l -> l.contains("\"0 Treffer\""));
        // A second, closer entity is hit once and must show "1 Treffer", not 4, so the count
        // belongs to one target.
        spawnAhead("1.6");
        run("attack");
        assertTrue(frame().contains("\"1 Treffer\""), "another target starts over");
    }

    @Test
    void crosshairReplacesTheVanillaOneAndTakesTheEnemyColour() throws Exception {
        // "#A0000000" is the outline colour of the module's own cross, so its absence here shows
        // the module is still off.
        assertFalse(frame().contains("#A0000000"), "vanilla crosshair has no outline");
        onClient(() -> {
            FenveBex.modules().get(CrosshairModule.class).setEnabled(true, false);
            return null;
        });
        assertTrue(frame().contains("#A0000000"), "own cross with its dark outline");

        spawnAhead("2.5");
        assertTrue(frame().contains("#FFFF4D6D"), "enemy colour while a living entity is aimed at");

        onClient(() -> {
            // Switching the option to class_5498.field_26665 must make the outline colour
            // disappear from the frame again.
            class_310.method_1551().field_1690.method_31043(class_5498.field_26665);
            return null;
        });
        assertFalse(frame().contains("#A0000000"), "third person draws the vanilla crosshair");
    }
}
