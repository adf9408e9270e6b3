/*
 * Checks the custom main menu through clicks on drawn labels. It covers the badge and title art,
 * the screen each button opens, and the vanilla title screen being kept when the menu is switched
 * off. opens clicks a button, checks the screen, and presses Esc. After each test, restore sets
 * field_21840 back to false and switches the module and its toggle on again.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Frames.awaitFrame;
import static dev.fenvebex.Frames.click;
import static dev.fenvebex.Frames.has;
import static dev.fenvebex.Frames.setup;
import static dev.fenvebex.Frames.state;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.fenvebex.module.impl.client.MainMenuModule;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MainMenuTest extends ClientTest {

    private static MainMenuModule module() {
        return FenveBex.modules().get(MainMenuModule.class);
    }

    @AfterEach
    void restore() throws Exception {
        // The menu must be back before the main menu is awaited.
        setup(() -> {
            class_310.method_1551().field_1690.field_21840 = false;
            module().loadEnabled(true);
            module().customMenu.set(true);
        });
    }

    /** Clicks the menu button and checks the screen it opens, then goes back with Esc. */
    private static void opens(String button, String screen) throws Exception {
        click(button);
        assertEquals("screen=" + screen, state("screen"), button);
        run("key Escape");
        // Esc does not leave class_442, so no return to BossMainMenu is awaited for it.
        if (!screen.equals("class_442")) await("state", "screen=BossMainMenu"::equals);
    }

    @Test
    void buttonsOpenWhatTheyNameAndBadgeShowsThePlayer() throws Exception {
        // The badge (face, name, clock), the title image and the splash, once the menu has faded in.
        awaitFrame(f -> has(f, "minecraft:textures/entity/player/wide/steve.png") && has(f, "\"Spieler\"")
                && f.stream().anyMatch(l -> l.matches("text .*\"\\d\\d:\\d\\d\".*")) && has(f, "fenvebex:dyn/title")
                && has(f, "#FFFFE14D"));
        run("key Escape");
        // Esc on the custom menu keeps it open.
        assertEquals("screen=BossMainMenu", state("screen"));

        opens("Einzelspieler", "class_526");
        opens("Optionen", "class_429");
        opens("FenveBex", "ClickGuiScreen");
        opens("Sprache", "class_426");
        // The first time, "Mehrspieler" goes through class_4749 and needs "Fortfahren" before
        // class_500 appears. The second time, at 437, it opens class_500 directly.
        click("Mehrspieler");
        assertEquals("screen=class_4749", state("screen"));
        click("Fortfahren");
        assertEquals("screen=class_500", state("screen"));
        run("key Escape");
        await("state", "screen=BossMainMenu"::equals);
        opens("Mehrspieler", "class_500");
        opens("Vanilla", "class_442");
        assertEquals("screen=class_442", state("screen"), "Esc closed the vanilla title screen");
    }

    @Test
    void vanillaTitleStaysWithTheToggleOrTheModuleOff() throws Exception {
        setup(() -> {
            module().customMenu.set(false);
            // With the toggle off, calling method_1507 with null leaves class_442 showing.
            class_310.method_1551().method_1507(null);
        });
        assertEquals("screen=class_442", state("screen"));
        setup(() -> {
            module().customMenu.set(true);
            module().loadEnabled(false);
            // Even with the toggle back on, turning the module off still leaves class_442.
            class_310.method_1551().method_1507(null);
        });
        assertEquals("screen=class_442", state("screen"));
    }
}
