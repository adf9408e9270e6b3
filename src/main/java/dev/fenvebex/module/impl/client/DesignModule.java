/*
 * Holds the client's look-and-feel settings as public final fields: two accent colors, a font
 * mode, rainbow and styled-button switches, the key that opens the ClickGUI, a blur switch and an
 * animation speed factor. The class has no methods beyond its constructor, so other code reads
 * these fields directly.
 */
package dev.fenvebex.module.impl.client;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ColorSetting;
import dev.fenvebex.module.setting.KeySetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.NumberSetting;

import org.lwjgl.glfw.GLFW;

/** Das Look-and-Feel des Clients. */
public class DesignModule extends Module {

    /**
     * Colors are packed ints whose top byte is 0xFF in both defaults.
     */
    public final ColorSetting accent = add(new ColorSetting("Akzentfarbe",
            "Hauptfarbe von Menü, HUD und ClickGUI", 0xFF4F7CFF));
    public final ColorSetting accent2 = add(new ColorSetting("Zweitfarbe",
            "Zweite Farbe für Verläufe", 0xFF8B5CFF));
    public final ModeSetting font = add(new ModeSetting("Schrift",
            "Modern = glatte Schrift (Segoe UI von Windows), Minecraft = Pixel-Schrift",
            "Modern", "Modern", "Minecraft"));
    public final BoolSetting rainbow = add(new BoolSetting("Regenbogen",
            "Akzentfarben wechseln langsam durch alle Farben", false));
    public final BoolSetting styledButtons = add(new BoolSetting("Knöpfe im FenveBex-Stil",
            "Auch Minecraft-Knöpfe (Pause, Serverliste, Optionen) abgerundet und animiert", true));
    /**
     * The menu key defaults to GLFW's right shift key code.
     */
    public final KeySetting menuKey = add(new KeySetting("Menü-Taste",
            "Öffnet die ClickGUI", GLFW.GLFW_KEY_RIGHT_SHIFT));
    public final BoolSetting blur = add(new BoolSetting("Unschärfe",
            "Spielwelt hinter der ClickGUI weichzeichnen", true));
    /**
     * Default 1.0, lower bound 0.5, upper bound 2.0, step 0.1, shown with an x suffix.
     */
    public final NumberSetting animSpeed = add(new NumberSetting("Animationstempo",
            "Wie schnell Menüs ein- und ausblenden", 1.0, 0.5, 2.0, 0.1, "x"));

    public DesignModule() {
        super("Design", "Farben, Menü-Taste und Animationen des Clients",
                Category.CLIENT, false, -1);
    }
}
