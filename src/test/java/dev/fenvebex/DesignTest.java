/*
 * Exercises the Design settings through the ClickGUI. It covers colour presets and rainbow as seen
 * in the sidebar logo, the font switch and the menu key. It also covers blur behind the ClickGUI
 * in a world, and animation speed measured by how long the closing fade keeps the screen up.
 * openDesign and scrollDown reach the settings, the later ones lying below the first view.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Ui.click;
import static dev.fenvebex.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class DesignTest extends ClientTest {
    private static void openDesign() throws Exception {
        Ui.openClickGui();
        click("Client");
        click("Design");
        run("wait 300");
    }

    private static void scrollDown() throws Exception {
        // Five notches down, then 300 ms for the scroll to settle before positions are read.
        run("scroll 250 150 -5");
        run("wait 300");
    }

    /** The colours of the sidebar's "FenveBex" letters (the accent-to-second-colour gradient) and its icon. */
    private static Set<String> accents() throws Exception {
        List<Ui.T> all = Ui.texts();
        int version = all.indexOf(find("v" + FenveBex.VERSION));
        // The eight texts before the version label are the logo letters, one per letter of
        // FenveBex.
        Set<String> out = all.subList(version - 8, version).stream().map(Ui.T::rgb).collect(Collectors.toSet());
        out.add(all.stream().filter(t -> t.text().equals("⚙") && t.x() < 100).findFirst().orElseThrow().rgb());
        return out;
    }

    @Test
    void coloursRainbowFontAndMenuKey() throws Exception {
        openDesign();
        // x 318 is the fourth preset, 0xFF3DDC97; with both colours equal the gradient shows a
        // single colour.
        run("click " + (273 + 3 * 15) + " " + (find("Akzentfarbe").y() + 8)); // the fourth preset
        run("click " + (273 + 3 * 15) + " " + (find("Zweitfarbe").y() + 8));
        assertEquals(Set.of("3DDC97"), accents());
        click("Regenbogen");
        Set<String> first = accents();
        run("wait 500");
        // Rainbow drops the chosen colour and shifts over time, so samples 500 ms apart differ.
        assertFalse(first.contains("3DDC97"), first::toString);
        assertNotEquals(first, accents());

        click("Minecraft");
        // With the Minecraft font no text carries a font id; Modern gives every text one of the
        // client's fonts.
        assertTrue(Ui.texts().stream().allMatch(t -> t.font() == null));
        click("Modern");
        assertTrue(Ui.texts().stream().allMatch(t -> t.font().startsWith("fenvebex:ui")));

        scrollDown();
        click("Menü-Taste");
        run("key F6");
        assertEquals("F6", Ui.after("Menü-Taste"));
        run("key Escape");
        // After the rebind, Shift_R must leave the ClickGUI open, and F6 closes and reopens it.
        run("key Shift_R");
        run("wait 300");
        assertTrue(run("state").contains("screen=ClickGuiScreen"));
        run("key F6");
        await("state", "screen=BossMainMenu"::equals);
        run("key F6");
        await("state", "screen=ClickGuiScreen"::equals);
    }

    private static boolean blurred() throws Exception {
        // Blur counts as drawn when the frame's commands include a line starting with blur.
        return run("frame all").stream().anyMatch(l -> l.startsWith("blur "));
    }

    @Test
    void blurBehindTheClickGuiInAWorldAndAnimationSpeed() throws Exception {
        run("world");
        openDesign();
        assertTrue(blurred());
        scrollDown();
        click("Unschärfe");
        assertFalse(blurred());
        click("Unschärfe");
        assertTrue(blurred());
        onClient(() -> {
            class_310.method_1551().field_1690.blur().method_41748(0);
            return null;
        });
        assertFalse(blurred());

        float track = find("Animationstempo").y() + 3;
        run("drag 335 " + track + " 420 " + track);
        assertEquals("2.0x", Ui.after("Animationstempo"));
        run("key Escape"); // the settings view, then the ClickGUI: its fade-out takes 0.14 s at 2x
        run("key Escape");
        run("wait 250");
        // At 2x the 0.14 s fade ends within the 250 ms wait, so no screen remains.
        assertEquals("screen=-", run("state").get(0));
        openDesign();
        scrollDown();
        run("drag 335 " + track + " 100 " + track);
        assertEquals("0.5x", Ui.after("Animationstempo"));
        run("key Escape"); // 0.54 s at 0.5x
        run("key Escape");
        run("wait 250");
        // At 0.5x the 0.54 s fade still shows the ClickGUI after 250 ms; await then waits for it
        // to end.
        assertEquals("screen=ClickGuiScreen", run("state").get(0));
        await("state", "screen=-"::equals);
    }
}
