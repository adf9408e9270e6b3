package dev.fenvebex;

import static dev.fenvebex.ClientFixture.await;
import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static dev.fenvebex.Frames.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_395;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModernFontTest extends ClientTest {

    /** The Modern font where the mod looks for it: %WINDIR%\Fonts\segoeui.ttf. */
    private static Path font() {
        return Path.of(System.getenv("WINDIR"), "Fonts", "segoeui.ttf");
    }

    /** Where the main menu starts its right-aligned copyright line: 421 minus the line's width. */
    private static float copyrightX() throws Exception {
        // The second field of the text line is its x; it shifts whenever the glyph widths change.
        return Float.parseFloat(await("frame", l -> l.contains("\"Copyright Mojang")).stream()
                .filter(l -> l.contains("\"Copyright Mojang")).findFirst().orElseThrow().split(" ")[1]);
    }

    private static List<class_395> providers(String font) throws Exception {
        // The providers are copied on the client thread, so the test can read them after the call
        // returns.
        return onClient(() -> List.copyOf(class_310.method_1551().field_1772.fonts.get(FenveBex.id(font))));
    }

    private static void reload() throws Exception {
        run("reload");
        await("state", "overlay=-"::equals);
    }

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(font());
        run("size 854 480");
        reload();
    }

    @Test
    void systemFontLoadsFromWindirWithTheGuiScaleAsOversampling() throws Exception {
        // Without the file the UI font falls back to the default glyphs (6 units, a space 4).
        assertTrue(providers("ui").isEmpty());
        // 197 is the start of the line when it is measured in the default glyph widths.
        assertEquals(197f, copyrightX());

        Files.createDirectories(font().getParent());
        Files.copy(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), font(), StandardCopyOption.REPLACE_EXISTING);
        // At 1280x720 the GUI scale becomes 3, which must then show up as the font's oversampling.
        run("size 1280 720");
        reload();
        assertEquals("gui_scale=3", state("gui_scale"));
        List<class_395> ui = providers("ui");
        assertEquals(1, ui.size());
        assertEquals(3f, ui.get(0).oversample, "oversampling does not follow the GUI scale");
        assertTrue(providers("ui_bold").isEmpty(), "segoeuib.ttf is missing, the bold font falls back");
        // Going back to the menu makes it lay out again with the new font before the x is read.
        ClientFixture.home();
        assertNotEquals(197f, copyrightX(), "widths not from the TrueType font");
    }
}
