/*
 * Checks the client's start-up without the ClientTest base. It waits until "state" reports no
 * overlay, then checks the screen name and the window title, which includes FenveBex.VERSION. It
 * then awaits the menu's button text in the fenvebex:ui font.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void clientReachesBossMainMenuWithTitleAndEveryMixin() throws Exception {
        List<String> state = await("state", "overlay=-"::equals);
        assertTrue(state.contains("screen=BossMainMenu"), state::toString);
        assertTrue(state.contains("title=FenveBex " + FenveBex.VERSION + "  |  Minecraft 1.21.11"), state::toString);
        await("frame", l -> l.endsWith("\"Einzelspieler\" font=fenvebex:ui")); // the menu may still be fading in

        List<String> mixins = run("mixins");
        // Only the last line of the "mixins" output is compared, and it must report all 20 of 20
        // as applied.
        assertEquals("angewendet 20 von 20", mixins.get(mixins.size() - 1), mixins::toString);
    }
}
