/*
 * Checks the mod's loading overlay by reading frame dumps. It covers the first frame at startup, a
 * reload sampled frame by frame, and the switches for tips, particles and the whole module.
 * loadingFrame reloads and waits for a frame that shows "Fertig!" but not the menu's
 * "Einzelspieler" button, which is a frame with no screen behind the overlay.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Frames.awaitFrame;
import static dev.fenvebex.Frames.count;
import static dev.fenvebex.Frames.has;
import static dev.fenvebex.Frames.setup;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenvebex.module.impl.client.LoadingScreenModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadingScreenTest extends ClientTest {

    private static LoadingScreenModule module() {
        return FenveBex.modules().get(LoadingScreenModule.class);
    }

    /** A frame of the loading screen alone (between fade-in and fade-out, no screen behind). */
    private static List<String> loadingFrame() throws Exception {
        run("reload");
        return awaitFrame(f -> has(f, "\"Fertig!\"") && !has(f, "\"Einzelspieler\""));
    }

    @Test
    void startShowsTheLoadingScreenAloneWithItsBarAndPixelLineBeforeFertig() throws Exception {
        // This frame was captured by the fixture at startup, before loading finished and before
        // any menu existed.
        List<String> frame = ClientFixture.firstFrame;
        assertFalse(has(frame, "\"Fertig!\"") || has(frame, "\"Einzelspieler\""), frame::toString);
        assertTrue(frame.stream().anyMatch(l -> l.startsWith("gradient") && l.contains(" 4.0 #FF")), "no opaque bar");
        // "LADE" in the 3x5 pixel font is 37 opaque pixels below the bar's start (the percentage is at its end).
        assertEquals(37, frame.stream().filter(l -> l.startsWith("fill") && l.contains(" 1.0 1.0 #FFA0A8B8")
                && Float.parseFloat(l.split(" ")[1]) < 200).count(), frame::toString);
    }

    @Test
    void reloadShowsFenveBexScreenWithEasedBarThenFadesOverTheMenu() throws Exception {
        run("reload");
        assertTrue(run("state").contains("overlay=class_425"));
        // The bar (the gradient 4 units high, full at 209.5) eases frame by frame towards the finished
        // reload; then the screen fades out over the menu and is removed.
        List<Float> bar = new ArrayList<>();
        boolean alone = false;
        boolean fadedOverMenu = false;
        // The loop samples while the overlay exists, for at most 10 s. The width, the fourth field
        // of the 4-high gradient line, is collected from each frame.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && run("state").contains("overlay=class_425"); ) {
            List<String> frame = run("frame all");
            assertFalse(has(frame, "Mojang Studios"), "vanilla overlay drawn");
            frame.stream().filter(l -> l.startsWith("gradient") && l.contains(" 4.0 #")).findFirst()
                    .ifPresent(l -> bar.add(Float.parseFloat(l.split(" ")[3])));
            boolean menu = has(frame, "\"Einzelspieler\"");
            if (has(frame, "\"Fertig!\"")) {
                // alone latches on the first "Fertig!" frame with no menu. fadedOverMenu can only
                // latch after that, so a fade is counted only when a frame alone comes before a
                // frame over the menu.
                alone |= !menu;
                fadedOverMenu |= alone && menu;
            }
        }
        // The second line of "state" is the overlay entry; "-" means the overlay was removed.
        assertEquals("overlay=-", run("state").get(1));
        // The bar must grow over at least four samples: the first is under half the last, and the
        // last is above 150.
        assertTrue(bar.size() > 3 && bar.get(0) < bar.get(bar.size() - 1) / 2 && bar.get(bar.size() - 1) > 150,
                bar::toString);
        for (int i = 1; i < bar.size(); i++) assertTrue(bar.get(i) >= bar.get(i - 1), bar::toString);
        assertTrue(fadedOverMenu, "the overlay never faded out over the menu");

        List<String> frame = loadingFrame();
        assertTrue(has(frame, "\"Tipp: ") && has(frame, "fenvebex:dyn/logo"), "tip or logo missing");
        assertTrue(count(frame, "fenvebex:dyn/glow") > 45, "particles missing");
    }

    @Test
    void tipsParticlesAndTheModuleSwitchOff() throws Exception {
        setup(() -> {
            module().tips.set(false);
            module().particles.set(false);
        });
        List<String> frame = loadingFrame();
        assertFalse(has(frame, "\"Tipp: "), "tip drawn");
        // A few glows are allowed through, since only a drop below 10 is checked.
        assertTrue(count(frame, "fenvebex:dyn/glow") < 10, "particles drawn");
        // Waiting for the overlay to go makes sure the next reload starts fresh.
        await("state", "overlay=-"::equals);

        setup(() -> module().loadEnabled(false));
        run("reload");
        frame = await("frame", l -> l.contains("\"Mojang Studios\""));
        // With the module off, the reload shows the vanilla overlay and its "Mojang Studios" text,
        // and "Fertig!" is absent.
        assertFalse(has(frame, "\"Fertig!\""), "FenveBex overlay drawn");
    }
}
