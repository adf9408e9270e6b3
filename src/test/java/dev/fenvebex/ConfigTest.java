/*
 * Checks config persistence: a module toggle reaches the file about one and a half seconds later,
 * or at once when the ClickGUI closes. Loading skips an invalid setting with a warning while
 * applying valid values and ignoring unknown names. setUp saves first, so no earlier change is
 * still pending.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Ui.after;
import static dev.fenvebex.Ui.click;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest extends ClientTest {
    @BeforeEach
    void setUp() throws Exception {
        onClient(() -> {
            FenveBex.config().save(); // nothing pending from earlier changes
            return null;
        });
    }

    /**
     * True only if the file exists and marks the module enabled; a file without that module's
     * entry throws.
     */
    private static boolean saved(String module) throws Exception {
        return Files.exists(Ui.config()) && JsonParser.parseString(Files.readString(Ui.config())).getAsJsonObject()
                .getAsJsonObject("modules").getAsJsonObject(module).get("enabled").getAsBoolean();
    }

    @Test
    void changeIsSavedOneAndAHalfSecondsLaterOrOnClosingTheClickGui() throws Exception {
        Ui.openClickGui();
        run("type ping");
        long changed = System.currentTimeMillis();
        click("Ping");
        assertFalse(saved("Ping"));
        while (!saved("Ping")) Thread.sleep(20);
        long delay = System.currentTimeMillis() - changed;
        // The 1450 to 2500 ms window allows for the 20 ms polling and command round trips.
        assertTrue(delay >= 1450 && delay < 2500, "saved after " + delay + " ms");

        click("Ping");
        run("key Escape"); // the search
        run("key Escape");
        await("state", "screen=BossMainMenu"::equals);
        // The second click turns Ping off; only a save on closing makes the file agree by the time
        // the menu is back.
        assertFalse(saved("Ping"), "saved on closing");
    }

    @Test
    void loadSkipsABadValueWithAWarningAndIgnoresUnknownNames() throws Exception {
        // One file covers each case: an unknown module, a non-number Größe, an unknown setting and
        // a valid Stil.
        Files.writeString(Ui.config(), """
                {"modules": {"Gibt es nicht": {"enabled": true},
                  "Ping": {"enabled": true, "settings": {"Größe": "groß", "Unbekannt": 1, "Stil": "Minimal"}}}}""");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // Standard error is captured around the load and put back in finally, even when load
        // throws.
        System.setErr(new PrintStream(err, true, UTF_8));
        try {
            onClient(() -> {
                FenveBex.config().load(); // as the start does
                return null;
            });
        } finally {
            System.setErr(old);
        }
        assertTrue(err.toString(UTF_8).contains("Einstellung Ping / Größe ungueltig"), err::toString);

        Ui.openClickGui();
        run("type ping");
        click("Ping", "right");
        run("wait 300");
        // Größe keeps its default 1.00x, while Stil took Minimal from the file.
        assertEquals("1.00x", after("Größe"));
        assertEquals("FFFFFF", Ui.find("Minimal").rgb()); // the selected segment
        assertEquals("A0A8B8", Ui.find("Modern").rgb());
        assertTrue(Ui.shown().contains("HUD  ›  Ping"));
        assertEquals("7/14", after("HUD"));
    }
}
