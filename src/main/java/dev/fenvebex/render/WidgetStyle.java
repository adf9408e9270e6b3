/*
 * Draws custom-styled buttons, sliders and text fields with Render2D's rounded-rectangle, outline
 * and glow helpers, coloured from Theme's accent. enabled() tells callers whether to use this
 * look, based on the design module's styledButtons setting. button and slider multiply the shared
 * static Render2D.alpha by their own alpha while drawing and then restore the previous value, so
 * fades nest; textField leaves alpha alone.
 */
package dev.fenvebex.render;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.util.ColorUtil;

import net.minecraft.class_332;

/**
 * Eigene Optik fuer Buttons, Slider und Textfelder.
 *
 * <p>Ob sie verwendet werden soll, liefert {@link #enabled()} – abhaengig
 * von {@code styledButtons} im Design-Modul.
 */
public final class WidgetStyle {

    private WidgetStyle() {}

    public static boolean enabled() {
        // Returns false while the module registry is still null.
        return FenveBex.modules() != null
                && FenveBex.modules().get(DesignModule.class).styledButtons.isOn();
    }

    /**
     * Gefuellter, schlanker Button. {@code hover} (0..1) blendet gleitend,
     * {@code active} steuert den gefuellten Zustand.
     */
    public static void button(class_332 g, float x, float y, float w, float h,
                              float hover, boolean active, float alpha) {
        float old = Render2D.alpha;
        // Multiplying keeps an outer fade: outer 0.5 times alpha 0.8 draws everything at 0.4.
        Render2D.alpha = old * alpha;

        // Radius is capped at 5 and at a third of the height: h = 12 gives 4, h = 20 gives 5.
        float r = Math.min(5.0F, h / 3.0F);
        int accent = Theme.accent();
        if (!active) {
            Render2D.round(g, x, y, w, h, r, 0x700A0D14);
            Render2D.outline(g, x, y, w, h, r, 1, 0x0EFFFFFF);
        } else {
            if (hover > 0.02F) {
                // dezenter Glow beim Hover
                Render2D.glow(g, x + w / 2.0F, y + h / 2.0F, w * 0.4F,
                        ColorUtil.withAlpha(accent, (int) (32.0F * hover)));
            }
            // The fill moves from the dark base toward a darkened accent and reaches 85 % of the
            // way at full hover.
            Render2D.round(g, x, y, w, h, r,
                    ColorUtil.lerp(0xC00C1019, ColorUtil.withAlpha(ColorUtil.darken(accent, 0.55F), 232), hover * 0.85F));
            Render2D.outline(g, x, y, w, h, r, 1, ColorUtil.lerp(0x22FFFFFF, ColorUtil.withAlpha(accent, 210), hover));
            if (hover > 0.02F) { // Linie unten waechst mit dem Hover von der Mitte aus
                // Centred line: with w = 100, r = 5 and hover 0.5 it is 45 wide and starts at x +
                // 27.5; at hover 1 it spans x + r to x + w - r.
                Render2D.round(g, x + w / 2.0F - (w / 2.0F - r) * hover, y + h - 1.5F,
                        (w - 2.0F * r) * hover, 1.0F, 0.5F,
                        ColorUtil.withAlpha(accent, (int) (255.0F * hover)));
            }
        }
        Render2D.alpha = old;
    }

    /** Slider: abgerundete Leiste mit Akzent-Fuellung bis zum Griff. */
    public static void slider(class_332 g, float x, float y, float w, float h,
                               double value, float hover, boolean active, float alpha) {
        float old = Render2D.alpha;
        Render2D.alpha = old * alpha;

        float r = Math.min(5.0F, h / 3.0F);
        int accent = Theme.accent();
        // value 0..1 maps across w - 8, so the 5-wide handle at hx + 1.5 stays inside: value 1 and
        // w = 100 give hx = x + 92.
        float hx = x + (float) value * (w - 8.0F);

        Render2D.round(g, x, y, w, h, r, active ? 0xC00C1019 : 0x700A0D14);
        // The fill runs to the handle's middle and is drawn only when it is wider than one pixel.
        if (active && hx + 4.0F > x + 2.0F) {
            Render2D.round(g, x + 1.0F, y + 1.0F, hx + 4.0F - x - 1.0F, h - 2.0F,
                    Math.max(0.0F, r - 1.0F), ColorUtil.withAlpha(accent, (int) (70.0F + 50.0F * hover)));
        }
        Render2D.outline(g, x, y, w, h, r, 1,
                active ? ColorUtil.lerp(0x22FFFFFF, ColorUtil.withAlpha(accent, 210), hover) : 0x0EFFFFFF);

        // Griff: hell, bei Hover weiss
        Render2D.round(g, hx + 1.5F, y + 3.0F, 5.0F, h - 6.0F, 2.5F,
                active ? ColorUtil.lerp(0xFFC8CEDC, 0xFFFFFFFF, hover) : 0x50FFFFFF);

        Render2D.alpha = old;
    }

    /** Textfeld mit Akzent-Rand bei Fokus. */
    public static void textField(class_332 g, float x, float y, float w, float h,
                                  boolean focused, boolean active) {
        float r = Math.min(4.0F, h / 3.0F);
        Render2D.round(g, x, y, w, h, r, 0xD0080B12);
        // Focus takes precedence over active.
        Render2D.outline(g, x, y, w, h, r, 1,
                focused ? ColorUtil.withAlpha(Theme.accent(), 220)
                        : active ? 0x30FFFFFF : Theme.BORDER);
    }
}
