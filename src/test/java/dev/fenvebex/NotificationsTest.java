/*
 * Checks the toggle notifications: where they appear, the cap on how many are shown, how long they
 * stay, and that none appear with the module off. Before each test, the first six HUD modules get
 * the letters of KEYS as keybinds and a world is joined. settings opens the ClickGUI, filters it
 * to Benachrichtigungen, and right-clicks for its settings or left-clicks to toggle the module.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Ui.click;
import static dev.fenvebex.Ui.find;
import static dev.fenvebex.Ui.notes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.hud.HudModule;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotificationsTest extends ClientTest {
    private static final String KEYS = "uiopjk";
    @BeforeEach
    void setUp() throws Exception {
        onClient(() -> {
            List<HudModule> huds = FenveBex.modules().hudModules(); // Watermark, Modul-Liste, FPS, CPS, Ping, Koordinaten
            // GLFW's key codes for letters are their uppercase ASCII codes, so 'u' is bound as
            // 'U'.
            for (int i = 0; i < KEYS.length(); i++) huds.get(i).getKeybind().set((int) Character.toUpperCase(KEYS.charAt(i)));
            return null;
        });
        run("world");
    }

    /** Opens the notification settings in the ClickGUI (right click) or switches the module (left click). */
    private static void settings(String button) throws Exception {
        Ui.openClickGui();
        run("type benachrichtigungen");
        click("Benachrichtigungen", button);
        run("wait 300");
    }

    @Test
    void atMostFiveAtTheChosenCornerForTheChosenTimeAndNoneWhenOff() throws Exception {
        run("key u");
        assertEquals(List.of("Watermark deaktiviert"), notes());
        // The default corner is bottom right, judged on a screen 427 wide.
        assertTrue(find("deaktiviert").y() > 200 && find("deaktiviert").x() > 280, "bottom right");

        settings("right");
        click("Oben rechts");
        float y = find("Dauer").y() + 3;
        // Dragging the Dauer slider from x 300 to x 100 sets the shortest time shown, 1.0 s.
        run("drag 300 " + y + " 100 " + y);
        assertEquals("1.0 s", Ui.after("Dauer"));
        // Three Escs leave the settings view, the ClickGUI and the screen beneath.
        for (int i = 0; i < 3; i++) run("key Escape");
        await("state", "screen=-"::equals);

        // Six toggles give six notes. Only five stay, and the oldest, u turning Watermark back on,
        // is dropped.
        for (char key : KEYS.toCharArray()) run("key " + key);
        List<String> shown = notes();
        assertEquals(5, shown.size(), shown::toString);
        assertFalse(shown.contains("Watermark aktiviert"), shown::toString);
        assertTrue(find("deaktiviert").y() < 40 && find("deaktiviert").x() > 280, "top right");
        // Toggling Koordinaten again replaces its note in place rather than adding one, so the
        // count stays at five.
        run("key k");
        shown = notes();
        assertTrue(shown.size() == 5 && shown.contains("Koordinaten aktiviert") && !shown.contains("Koordinaten deaktiviert"),
                shown::toString);
        // Two seconds is well past the 1.0 s duration, so every note has expired.
        run("wait 2000");
        assertEquals(List.of(), notes());

        settings("left");
        run("key Escape");
        run("key Escape");
        await("state", "screen=-"::equals);
        run("key u");
        // The left click switched the module off, so toggling Watermark shows no note.
        assertEquals(List.of(), notes());
    }
}
