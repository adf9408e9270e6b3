/*
 * Checks the menu backgrounds by their texture ids in frame dumps and by reading the generated
 * aurora image on the client thread. It covers Nordlicht with its colour and layer switches, the
 * vanilla panorama, the background in a world, the mouse-following Animiert mode, and a custom
 * image that falls back when the file is broken. The background image is written under the
 * fixture's run directory and deleted after each test.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Frames.awaitFrame;
import static dev.fenvebex.Frames.click;
import static dev.fenvebex.Frames.count;
import static dev.fenvebex.Frames.has;
import static dev.fenvebex.Frames.setup;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.module.impl.client.MainMenuModule;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MenuBackgroundTest extends ClientTest {
    private static Path image() {
        return ClientFixture.runDir.resolve("config/fenvebex/background.png");
    }

    private static MainMenuModule module() {
        return FenveBex.modules().get(MainMenuModule.class);
    }

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(image());
    }

    /** Red minus green, summed over the generated aurora texture's pixels. */
    private static long auroraRedOverGreen() throws Exception {
        // A short pause before reading, so the read comes some frames after a setting change.
        Thread.sleep(100);
        return onClient(() -> {
            class_1011 img = ((class_1043) class_310.method_1551().method_1531()
                    .method_4619(FenveBex.id("dyn/menu_aurora"))).method_4525();
            long d = 0;
            // i walks every pixel in row order, using method_4307 as the row length: x = i % that
            // length, y = i / that length.
            for (int i = 0; i < img.method_4307() * img.method_4323(); i++) {
                int p = img.method_61940(i % img.method_4307(), i / img.method_4307());
                // The packed pixel holds red in bits 16 to 23 and green in bits 8 to 15. For
                // 0xFF804020 that adds 128 - 64 = 64.
                d += (p >> 16 & 0xFF) - (p >> 8 & 0xFF);
            }
            return d;
        });
    }

    @Test
    void nordlichtReplacesPanoramaBlurAndDimInMenusWithoutAWorld() throws Exception {
        // Options is opened from the menu, so it runs with no world.
        click("Optionen");
        List<String> f = awaitFrame(fr -> has(fr, "fenvebex:dyn/menu_aurora"));
        assertTrue(has(f, "fenvebex:dyn/menu_stars_a") && has(f, "fenvebex:dyn/menu_mountains_near")
                && has(f, "#38000000"), "stars, mountains or dimming missing");
        // "blur 0.0" is how the blur pass shows up in a frame; here it must be absent, as must the
        // vanilla layers.
        assertFalse(has(f, "blur 0.0") || has(f, "menu_background") || has(f, "panorama"), "vanilla background drawn");
        assertTrue(auroraRedOverGreen() < 0, "classic aurora is not green");

        setup(() -> {
            module().auroraColor.set("Feuer");
            module().mountains.set(false);
            module().menuBlur.set(true);
        });
        // The wait ends on the first frame after the mountain layers are gone, so the other
        // changes are applied by then.
        f = awaitFrame(fr -> !has(fr, "menu_mountains"));
        assertTrue(has(f, "blur 0.0") && has(f, "fenvebex:dyn/menu_aurora"), "blur missing");
        assertTrue(auroraRedOverGreen() > 0, "fire aurora is not red");

        setup(() -> module().background.set("Panorama"));
        f = awaitFrame(fr -> has(fr, "minecraft:textures/gui/title/background/panorama"));
        assertTrue(has(f, "minecraft:textures/gui/menu_background") && !has(f, "fenvebex:dyn/menu_"), "not vanilla");

        setup(() -> module().background.set("Nordlicht"));
        run("world");
        run("key Escape");
        f = awaitFrame(fr -> has(fr, "\"Spielmenü\""));
        // In a world's pause menu the vanilla background is drawn even with Nordlicht selected.
        assertTrue(has(f, "minecraft:textures/gui/menu_background") && !has(f, "fenvebex:dyn/menu_"), "in a world");
    }

    @Test
    void animiertDrawsParticlesLinesAndFollowsTheMouse() throws Exception {
        setup(() -> module().background.set("Animiert"));
        click("Optionen");
        // The click leaves the cursor at 213 200, for the lines drawn to it.
        run("click 213 200");
        // Particles (glows), lines between them (accent mixed with white), lines to the cursor (accent).
        List<String> f = awaitFrame(fr -> has(fr, "#FF06080F"));
        assertTrue(count(f, "fenvebex:dyn/glow") >= 40 && count(f, "95B0FF") > 0, "particles or lines missing");
        assertTrue(f.stream().anyMatch(l -> l.startsWith("fill") && l.contains("4F7CFF")), "no line to the cursor");
        setup(() -> module().mouseReact.set(false));
        // With mouse reaction off, the wait only ends once the accent-coloured fill lines stop
        // being drawn.
        awaitFrame(fr -> fr.stream().noneMatch(l -> l.startsWith("fill") && l.contains("4F7CFF")));
    }

    /** Steps Hintergrund in the ClickGUI with its arrow ("‹" or "›"). */
    private static void step(String arrow) throws Exception {
        List<String> f = run("frame");
        // The third field of a text line is its y. The arrow is matched on the same y so that it
        // belongs to the Hintergrund row.
        String y = f.stream().filter(l -> l.contains("\"Hintergrund\"")).findFirst().orElseThrow().split(" ")[2];
        String x = f.stream().filter(l -> l.contains("\"" + arrow + "\"") && l.split(" ")[2].equals(y)).findFirst()
                .orElseThrow().split(" ")[1];
        // Clicking 3 below the row's y hits the arrow rather than its top edge.
        run("click " + x + " " + (Float.parseFloat(y) + 3));
    }

    @Test
    void eigenesBildCoverFitsReloadsOnModeChangeAndFallsBack() throws Exception {
        Files.createDirectories(image().getParent());
        // Text written as the background gives a file that cannot be read as an image.
        Files.writeString(image(), "kein Bild");
        run("key Shift_R");
        await("state", "screen=ClickGuiScreen"::equals);
        click("Client");
        click("Hauptmenü", "right");
        // Two forward steps reach "Eigenes Bild", which the wait below confirms.
        step("›");
        step("›");
        // The ClickGUI draws the menu background: a broken file falls back to the aurora.
        List<String> f = awaitFrame(fr -> has(fr, "\"Eigenes Bild\""));
        assertTrue(has(f, "#FF06080F") && !has(f, "custom_background"), "no fallback for a broken file");

        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB), "png", image().toFile());
        // Replacing the file is not enough; the image is read only when Hintergrund changes, so it
        // is stepped away and back.
        assertFalse(has(run("frame all"), "custom_background"), "image read before Hintergrund changed");
        step("‹");
        step("›");
        // Cover-fit with 6 % overscan: 200 x 100 scaled by 2.4 * 1.06.
        String[] blit = awaitFrame(fr -> has(fr, "fenvebex:dyn/custom_background")).stream()
                .filter(l -> l.endsWith("fenvebex:dyn/custom_background")).findFirst().orElseThrow().split(" ");
        // Cover fit: 200 x 2.4 x 1.06 = 508.8 and 100 x 2.4 x 1.06 = 254.4 are the drawn width and
        // height, in fields 4 and 5.
        assertEquals(508.8, Float.parseFloat(blit[3]), 0.5, "not cover-fit");
        assertEquals(254.4, Float.parseFloat(blit[4]), 0.5, "not cover-fit");
        step("›");
        // Two more steps move Hintergrund off "Eigenes Bild" before the ClickGUI closes.
        step("›");
        run("key Escape");
    }
}
