/*
 * Checks the key handling. The menu key opens the ClickGUI both over the main menu and in a world,
 * and Esc returns to the screen it came from. A module's keybind toggles on the press only and is
 * ignored while a screen is open.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.fenvebex.module.impl.hud.PingHud;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class KeybindTest extends ClientTest {
    @Test
    void menuKeyOpensClickGuiOverTheMenuAndInAWorld() throws Exception {
        run("key Shift_R");
        await("state", "screen=ClickGuiScreen"::equals);
        run("key Escape");
        await("state", "screen=BossMainMenu"::equals);
        run("world");
        run("key Shift_R");
        await("state", "screen=ClickGuiScreen"::equals);
        run("key Escape");
        await("state", "screen=-"::equals);
    }

    @Test
    void boundKeyTogglesOnPressOnlyAndNotUnderAScreen() throws Exception {
        onClient(() -> {
            FenveBex.modules().get(PingHud.class).getKeybind().set(GLFW.GLFW_KEY_J);
            return null;
        });
        run("world");
        run("down j");
        // Only the press has toggled the module, which is why the release is sent separately
        // afterwards.
        assertEquals(List.of("Ping aktiviert"), Ui.notes());
        run("up j");
        run("key Escape"); // the pause screen takes the next key
        // This j goes to the pause screen, so the module stays on and no new note appears.
        run("key j");
        run("key Escape");
        assertEquals(List.of("Ping aktiviert"), Ui.notes());
        run("key j");
        // With no screen open, j toggles Ping off again.
        assertEquals(List.of("Ping deaktiviert"), Ui.notes());
    }
}
