/*
 * Drives the HUD editor through the fixture's text commands and checks how the coordinates element
 * snaps, clamps, scales and gets saved. openEditor opens the editor on the client thread, and drag
 * moves the element by its "Richtung" label and reads the new left edge back from the frame. Each
 * drag starts from wherever the last one left the element, so the expected values in the test are
 * chained and the order of the steps matters.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class HudEditorTest extends ClientTest {
    private static void openEditor() throws Exception {
        onClient(() -> {
            FenveBex.openHudEditor();
            return null;
        });
        // Opening happens on the client thread, so find could run before the editor is drawn;
        // waiting for the title avoids that.
        await("frame", l -> l.contains("\"HUD-Editor\""));
    }

    /** Drags the coordinates element by dx; its "Richtung" label sits 6 px right of its left edge. */
    private static float drag(float dx) throws Exception {
        Ui.T t = find("Richtung");
        // The press lands 2 px inside the label so that it hits the element. Only x changes, so
        // the drag is purely horizontal.
        run("drag " + (t.x() + 2) + " " + (t.y() + 2) + " " + (t.x() + 2 + dx) + " " + (t.y() + 2));
        // Subtracting 6 turns the label's x into the element's left edge: a label at 106 means an
        // edge at 100.
        return find("Richtung").x() - 6;
    }

    @Test
    void dragSnapsAndClampsUnlessShiftWheelScalesRightClickOpensSettings() throws Exception {
        openEditor();
        float right = drag(500); // clamped to the right edge: 427 - width
        // The target left edge is right / 2 + 3, which puts the centre 3 px past the screen's
        // centre. Snapping pulls it back to right / 2, and 0.51 allows for half-pixel rounding.
        float snapped = drag(3 - right / 2); // its centre 3 px right of the screen's centre
        assertEquals(right / 2, snapped, 0.51f);
        run("down Shift_L");
        float free = drag(2);
        assertEquals(snapped + 2, free, 0.01f);
        // With Shift still held, edge snapping is off too, so the element can rest at 3.
        assertEquals(3, drag(3 - free), 0.01f); // 3 px from the left edge
        run("up Shift_L");
        // Once Shift is released, moving from 3 to 4 snaps back to the left edge, 0.
        assertEquals(0, drag(1), 0.01f);

        Ui.T label = find("Richtung");
        // Two wheel steps over the label raise the scale from 100% to 110%, as the element's title
        // shows.
        run("scroll " + (label.x() + 2) + " " + (label.y() + 2) + " 2");
        assertTrue(Ui.shown().contains("Koordinaten  ·  110%"));
        run("click " + (label.x() + 2) + " " + (label.y() + 2) + " right");
        await("state", "screen=ClickGuiScreen"::equals);
        assertEquals("1.10x", Ui.after("Größe"));
        run("click 390 49"); // reset
        assertEquals("1.00x", Ui.after("Größe"));
        run("key Escape"); // the settings view, then the ClickGUI
        run("key Escape");
        await("state", "screen=HudEditorScreen"::equals);
        // After the scale is reset and the editor is back, the left edge is expected at 1.
        assertEquals(1, find("Richtung").x() - 6, 0.01f);

        drag(100);
        run("key Escape");
        await("state", "screen=BossMainMenu"::equals);
        var saved = JsonParser.parseString(Files.readString(Ui.config())).getAsJsonObject()
                .getAsJsonObject("modules").getAsJsonObject("Koordinaten");
        // From an edge of 1, the drag of 100 puts it at 101. The config stores x as that edge
        // divided by the free range, right = 427 - width.
        assertEquals(101 / right, saved.get("x").getAsFloat(), 0.002f);
    }

    @Test
    void opensOverTheCurrentScreenWithoutTheHudBehind() throws Exception {
        run("world");
        assertEquals(1, Ui.shown().stream().filter("Richtung"::equals).count());
        openEditor();
        // "Richtung" is still drawn only once, so the HUD is not drawn behind the editor.
        assertEquals(1, Ui.shown().stream().filter("Richtung"::equals).count());
        run("key Escape");
        await("state", "screen=-"::equals);
    }
}
