/*
 * Draws a header bar with the logo texture, the name in a moving two-colour gradient and, when
 * Infos is on, the frame rate and local time. The width is computed up front from the measured
 * text widths, so the background, the underline and size all agree. The height is fixed at 20.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Textures;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.ColorUtil;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.class_332;

/** The client logo with live info. */
public class WatermarkHud extends HudModule {
    /**
     * Formats 24-hour hours and minutes, such as 14:05.
     */
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("HH:mm");

    private final BoolSetting info = add(new BoolSetting("Infos", "FPS und Uhrzeit neben dem Namen", true));

    public WatermarkHud() {
        // Default position near the top-left corner.
        super("Watermark", "FenveBex-Logo mit FPS und Uhrzeit", 0.004f, 0.006f);
        loadEnabled(true);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        final String name = "FenveBex";
        final String extra = info.isOn()
                ? mc.method_47599() + " FPS  ·  " + LocalTime.now().format(TIME) : "";

        final int nameW = Render2D.width(name);
        final int extraW = extra.isEmpty() ? 0 : Render2D.width(extra) + 10;
        final int h = 20;
        // The width is 25 for the logo and left margin, then the name, the info text plus 10 for
        // the divider spacing, and 7 of right padding.
        final int w = 25 + nameW + extraW + 7;

        if (background.isOn()) {
            Render2D.shadow(g, 0, 0, w, h, 4, 0x40000000);
            Render2D.round(g, 0, 0, w, h, 6, 0xC00A0D14);
            // Draws the accent underline inset 6 pixels from each side along the bottom 2 pixels.
            Render2D.roundGradientH(g, 6, h - 2, w - 12, 1.5f, Theme.accent(), Theme.accent2());
        }
        Render2D.glow(g, 13, 10, 13, ColorUtil.withAlpha(Theme.accent(), 90));
        // The logo image, drawn with a white tint.
        Render2D.texture(g, Textures.LOGO, 6, 3, 14, 14, 0xFFFFFFFF);

        // The phase cycles from 0 to 2 every 4 seconds, so 3000 ms past a multiple of 4000 gives
        // 1.5.
        Render2D.textGradient(g, name, 25, 6, 1f, Theme.accent(), Theme.accent2(),
                (System.currentTimeMillis() % 4000) / 2000f, false);
        if (!extra.isEmpty()) {
            // Draws a faint 1-pixel divider 5 pixels after the name and places the info text 10
            // pixels after it.
            Render2D.rect(g, 25 + nameW + 5, 5, 1, 10, 0x30FFFFFF);
            Render2D.text(g, extra, 25 + nameW + 10, 6, Theme.TEXT_DIM, false);
        }
        size(w, h);
    }
}
