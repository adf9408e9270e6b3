/*
 * Drives the opened ClickGUI with typed commands and checks what it draws: the sidebar and its
 * counters, toggling with its sound, key capture, search, scrolling, the HUD editor, and each kind
 * of setting control. Clicks are placed by drawn text or fixed pixel positions, so they follow the
 * current layout.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Ui.after;
import static dev.fenvebex.Ui.click;
import static dev.fenvebex.Ui.colourAfter;
import static dev.fenvebex.Ui.find;
import static dev.fenvebex.Ui.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.util.ColorUtil;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClickGuiTest extends ClientTest {
    @BeforeEach
    void setUp() throws Exception {
        Ui.openClickGui();
    }

    @Test
    void sidebarCardsKeyCaptureSearchScrollAndHudEditor() throws Exception {
        assertTrue(shown().containsAll(List.of("HUD", "PvP", "Optik", "Kosmetik", "Nützlich", "Musik", "Client")));
        click("Nützlich");
        // The text after a category counts active over total modules; enabling Auto-Sprint moves
        // it from 0/3 to 1/3.
        assertEquals("0/3", after("Nützlich"));
        List<String> sounds = sounds();
        click("Auto-Sprint");
        assertEquals("1/3", after("Nützlich"));
        assertNotEquals(sounds, sounds(), "the click sound");

        click("Auto-Sprint", "right");
        assertTrue(shown().contains("Nützlich  ›  Auto-Sprint"));
        click("Taste");
        run("key F7");
        assertEquals("F7", after("Taste"));
        click("Taste", "right");
        assertEquals("Keine", after("Taste"));
        click("Taste");
        run("key F7");
        // Clicking the key starts capture again; Escape during capture clears the binding rather
        // than binding Escape.
        click("Taste");
        run("key Escape");
        assertEquals("Keine", after("Taste"));
        click("‹ Zurück");
        // The gear right of x 150 belongs to the card; clicking just inside it opens the same
        // settings.
        Ui.T gear = Ui.texts().stream().filter(t -> t.text().equals("⚙") && t.x() > 150).findFirst().orElseThrow();
        run("click " + (gear.x() + 2) + " " + (gear.y() + 3));
        assertTrue(shown().contains("Nützlich  ›  Auto-Sprint"));
        run("key Escape");

        // Typing with no field focused starts a search; one BackSpace shortens the query and
        // ctrl+BackSpace clears it.
        run("type bildschirm");
        List<String> found = shown();
        assertTrue(found.containsAll(List.of("2 Treffer für „bildschirm“", "Modul-Liste", "Ladebildschirm")), found::toString);
        run("key BackSpace");
        assertTrue(shown().contains("2 Treffer für „bildschir“"));
        run("key ctrl+BackSpace");
        run("type kosmetik");
        found = shown();
        assertTrue(found.containsAll(List.of("1 Treffer für „kosmetik“", "Umhang")), found::toString);
        run("key Escape");
        // Escape ends the search and returns to the Nützlich view, where Auto-Sprint is still the
        // one active module.
        assertTrue(shown().contains("3 Module  ·  1 aktiv"));

        click("HUD");
        float y = find("Watermark").y();
        run("scroll 250 120 -1");
        run("wait 300");
        // One notch, after 300 ms of scroll animation, moves the list by 26 pixels.
        assertEquals(y - 26, find("Watermark").y(), 0.01f);

        click("✎ HUD bearbeiten");
        await("state", "screen=HudEditorScreen"::equals);
        run("key Escape");
        await("state", "screen=ClickGuiScreen"::equals);
    }

    @Test
    void everySettingKindByMouseAndKeyboard() throws Exception {
        run("type umrandung");
        click("Block-Umrandung", "right");
        run("wait 300");
        float swatches = find("Farbe").y() + 8;
        // Presets start at x 273 and lie 15 pixels apart, so x 303 is the third, 0xFFFF4D6D in
        // ColorSetting.PRESETS.
        run("click " + (273 + 2 * 15) + " " + swatches); // the third preset
        assertEquals("FF4D6D", colourAfter("Farbe"));
        // Dragging left past the track's start must give hue 0 at saturation 0.65 and full value,
        // compared without alpha.
        run("drag 200 " + (swatches + 18) + " 10 " + (swatches + 18)); // the hue track, past its start
        assertEquals(String.format("%06X", ColorUtil.hsv(0, 0.65f, 1) & 0xFFFFFF), colourAfter("Farbe"));

        assertEquals("2.5x", after("Dicke"));
        float track = find("Dicke").y() + 3; // from x 284 to 385
        // Clicking midway on the track moves Dicke from 2.5x to 3.5x; drags beyond either end stop
        // at 6.0x and 1.0x.
        run("click 335 " + track);
        assertEquals("3.5x", after("Dicke"));
        run("drag 335 " + track + " 420 " + track);
        assertEquals("6.0x", after("Dicke"));
        run("drag 385 " + track + " 100 " + track);
        assertEquals("1.0x", after("Dicke"));

        assertTrue(shown().contains("Füll-Deckkraft"));
        click("Füllung");
        assertFalse(shown().contains("Füll-Deckkraft"));

        click("Client");
        click("Hauptmenü", "right");
        run("wait 300");
        float cycle = find("Hintergrund").y() + 1; // from x 276 to 385, ‹ and › halves
        // The right half steps forward to Animiert and the shown rows change with the mode; two
        // left-half clicks step back to Panorama.
        run("click 370 " + cycle);
        assertEquals("Animiert", after("›"));
        assertTrue(shown().contains("Verbindungen") && !shown().contains("Berge"));
        run("click 290 " + cycle);
        run("click 290 " + cycle);
        assertEquals("Panorama", after("›"));
        assertFalse(shown().contains("Partikel"));
        run("click 390 49"); // reset
        assertEquals("Nordlicht", after("›"));
        assertTrue(shown().contains("Berge"));

        click("Nützlich");
        click("Befehls-Hotkeys", "right");
        run("wait 300");
        click(after("Befehl 1"));
        // The typed text begins with a space, so " hub" is appended to the existing /lobby.
        run("type  hub");
        assertEquals("/lobby hub", field());
        run("key BackSpace");
        assertEquals("/lobby hu", field());
        run("key ctrl+BackSpace");
        assertEquals("", field());
        run("clipboard /warp pvp");
        run("key ctrl+v");
        assertEquals("/warp pvp", field());
        run("key Return");
        run("key Escape");
        assertTrue(shown().contains("3 Module  ·  0 aktiv"));
    }

    private static List<String> sounds() throws Exception {
        return run("state").stream().filter(l -> l.startsWith("sounds=")).toList();
    }

    /** The first command without the blinking cursor. */
    private static String field() throws Exception {
        // Only an underscore at the very end is removed, so one inside the command stays.
        return after("Befehl 1").replaceAll("_$", "");
    }
}
