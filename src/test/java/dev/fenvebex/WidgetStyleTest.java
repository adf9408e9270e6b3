/*
 * Checks DesignModule.styledButtons by walking through the world list, video settings, multiplayer
 * and inventory screens and reading "frame all" lines for fonts, sprites and accent fills.
 * styled() sets the option through Frames.setup. The style-off test expects the vanilla widget
 * sprites instead. The AfterEach hook sets the method_42473 option back to 0.5 and field_21840
 * back to false, both of which the first test changes.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Frames.awaitFrame;
import static dev.fenvebex.Frames.click;
import static dev.fenvebex.Frames.has;
import static dev.fenvebex.Frames.setup;
import static dev.fenvebex.Frames.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.module.impl.client.DesignModule;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WidgetStyleTest extends ClientTest {

    private static void styled(boolean on) throws Exception {
        setup(() -> FenveBex.modules().get(DesignModule.class).styledButtons.set(on));
    }

    /** The accent-coloured fill of the drawn frame at height y (x, width, alpha), or null. */
    private static float[] accentFill(List<String> frame, String y) {
        // Parses lines of the form "fill x y width h colour", with y compared as text such as
        // "61.0". The alpha comes from the two hex digits after '#'. For example, "#DC4F7CFF"
        // gives 0xDC = 220.
        return frame.stream().map(l -> l.split(" ")).filter(p -> p[0].equals("fill") && p[2].equals(y)
                && p[5].endsWith("4F7CFF")).findFirst().map(p -> new float[] {Float.parseFloat(p[1]),
                Float.parseFloat(p[3]), Integer.parseInt(p[5].substring(1, 3), 16)}).orElse(null);
    }

    @AfterEach
    void restore() throws Exception {
        setup(() -> {
            class_310.method_1551().field_1690.method_42473().method_41748(0.5);
            class_310.method_1551().field_1690.field_21840 = false;
        });
    }

    @Test
    void styledWidgetsReplaceTheSpritesAndUseTheUiFonts() throws Exception {
        click("Einzelspieler");
        run("click 213 30");
        // The test waits for the accent colour to be drawn before it checks fonts and sprites.
        List<String> f = awaitFrame(fr -> has(fr, "#DC4F7CFF"));
        assertTrue(has(f, "\"Welt auswählen\" font=fenvebex:ui_bold") && has(f, "\"Welt spielen\" font=fenvebex:ui")
                && !has(f, "minecraft:widget/"), "world list not styled");
        run("key Escape");
        click("Optionen");
        click("Grafikeinstellungen …");
        run("click 300 70");
        // substring(6) drops "gamma=" to leave the number.
        double gamma = Double.parseDouble(state("gamma").substring(6));
        f = run("frame all");
        assertFalse(has(f, "minecraft:widget/"), "video settings not styled");
        float[] fill = accentFill(f, "61.0");
        // The fill's x plus its width marks where it ends. For example, gamma 0.5 must end at 113
        // + 96 = 209, within 0.5.
        assertEquals(113 + gamma * 192, fill[0] + fill[1], 0.5, "slider fill does not end at its value");

        // Hovered, the button under the slider grows an accent line along its bottom; unhovered, none.
        awaitFrame(fr -> accentFill(fr, "102.5") == null);
        run("click 213 94");
        awaitFrame(fr -> accentFill(fr, "102.5") != null && accentFill(fr, "102.5")[2] > 200);

        // With field_21840 set, the join button must be drawn dimmed with the dark fill on the
        // multiplayer screen.
        setup(() -> class_310.method_1551().field_1690.field_21840 = true);
        run("key Escape");
        run("key Escape");
        click("Mehrspieler");
        f = awaitFrame(fr -> has(fr, "\"Server beitreten\""));
        assertTrue(has(f, "#FFA0A0A0 \"Server beitreten\"") && has(f, "#700A0D14"), "inactive button not dimmed");

        run("world");
        run("key e");
        // Pressing e in the world opens class_465, whose title must be drawn in plain white.
        assertEquals("screen=class_465", state("screen"));
        assertTrue(run("frame").stream().anyMatch(l -> l.endsWith("#FFFFFFFF \"Inventar\"")), "container title restyled");
    }

    @Test
    void vanillaSpritesDrawWithTheStyleOff() throws Exception {
        styled(false);
        click("Einzelspieler");
        run("click 213 30");
        List<String> f = run("frame all");
        assertTrue(has(f, "sprite 113.0 22.0 200.0 20.0 #FFFFFFFF minecraft:widget/text_field_highlighted")
                && has(f, "minecraft:widget/button") && f.stream().anyMatch(l -> l.endsWith("#FFFFFFFF \"Welt spielen\"")),
                "world list not vanilla");
        run("key Escape");
        click("Optionen");
        click("Grafikeinstellungen …");
        f = run("frame all");
        assertTrue(has(f, "minecraft:widget/slider") && has(f, "minecraft:widget/slider_handle"), "slider not vanilla");
        assertTrue(f.stream().anyMatch(l -> l.endsWith("#FFFFFFFF \"Grafikeinstellungen\"")), "title restyled");
    }
}
