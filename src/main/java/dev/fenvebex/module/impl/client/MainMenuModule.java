/*
 * Configures the title-screen replacement and the animated background used across menus. It gives
 * menu code three queries: whether to replace the title screen, whether to draw the custom
 * background, and the aurora color stops for a wave value. Dependent settings show or hide based
 * on the chosen background mode. A change to the background mode triggers
 * MenuBackground.reloadImage().
 */
package dev.fenvebex.module.impl.client;

import dev.fenvebex.gui.background.MenuBackground;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.module.setting.Setting;
import dev.fenvebex.render.sky.AuroraPalette;

/** Eigenes Hauptmenü mit animiertem Hintergrund in allen Menüs. */
public class MainMenuModule extends Module {

    public final BoolSetting customMenu = add(new BoolSetting("Eigenes Hauptmenü",
            "Ersetzt das Minecraft-Titelmenü durch das FenveBex-Menü", true));
    public final ModeSetting background = add(new ModeSetting(
            "Hintergrund",
            "Hintergrund für Hauptmenü, Einzelspieler, Mehrspieler und Optionen",
            "Nordlicht", "Nordlicht", "Animiert", "Eigenes Bild", "Panorama"));
    public final ModeSetting auroraColor = add(new ModeSetting("Nordlicht-Farbe",
            "Farbe der Polarlichter im Menü", "Klassisch", AuroraPalette.MODES));
    public final BoolSetting mountains = add(new BoolSetting("Berge",
            "Berg-Silhouetten am unteren Rand", true));
    public final NumberSetting particles = add(new NumberSetting("Partikel",
            "Anzahl der schwebenden Lichtpunkte", 40, 0, 160, 5));
    public final BoolSetting connections = add(new BoolSetting("Verbindungen",
            "Linien zwischen nahen Partikeln (Stil Animiert)", true));
    public final BoolSetting mouseReact = add(new BoolSetting("Maus-Effekt",
            "Partikel und Hintergrund reagieren auf die Maus", true));
    public final BoolSetting menuBlur = add(new BoolSetting("Unschärfe in Menüs",
            "Vanilla-Weichzeichner über dem Hintergrund", false));

    public MainMenuModule() {
        super("Hauptmenü", "Eigenes Titelmenü und animierter Hintergrund in allen Menüs",
                Category.CLIENT, true, -1);
        loadEnabled(true);
        // The particle count is hidden only for Panorama. Connections appear only for Animiert,
        // and the aurora color and mountains only for Nordlicht.
        particles.visibleIf(() -> !background.is("Panorama"));
        connections.visibleIf(() -> background.is("Animiert"));
        auroraColor.visibleIf(() -> background.is("Nordlicht"));
        mountains.visibleIf(() -> background.is("Nordlicht"));
    }

    /** Farbstopps für das aktuelle Polarlicht. */
    public int[] auroraColors(float wave) {
        // Passes the selected palette name and the unchanged wave value to AuroraPalette.
        return AuroraPalette.colors(auroraColor.get(), wave);
    }

    /** Ersetzt das Titelmenü, wenn Modul und Einstellung an sind. */
    public boolean replacesTitleScreen() {
        // Both the module and the customMenu switch must be on, so turning off either one keeps
        // the normal title screen.
        return isEnabled() && customMenu.isOn();
    }

    /** Den animierten Hintergrund auch in Einzelspieler / Mehrspieler / Einstellungen zeigen? */
    public boolean customBackground() {
        // Every mode except Panorama counts as custom, so Nordlicht, Animiert and Eigenes Bild all
        // return true while the module is on.
        return isEnabled() && !background.is("Panorama");
    }

    @Override
    public void onSettingChanged(Setting<?> setting) {
        // Only changes to the background setting reload the image; changes to every other setting
        // are ignored here.
        if (setting == background) MenuBackground.reloadImage();
    }
}
