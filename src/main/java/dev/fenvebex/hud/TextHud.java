/*
 * Renders a label/value pair in the style chosen by the style setting and reports the drawn size
 * through size on every frame, so later position and editor math use current dimensions.
 * Subclasses supply label and value and may override valueColor.
 */
package dev.fenvebex.hud;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;

import net.minecraft.class_332;

/**
 * HUD-Element, das eine Zeile aus Beschriftung und Wert zeichnet,
 * wahlweise im Stil "Modern", "Klassisch" oder "Minimal".
 */
public abstract class TextHud extends HudModule {

    public final ModeSetting style = add(new ModeSetting("Stil", "Aussehen des Elements",
            "Modern", "Modern", "Klassisch", "Minimal"));

    protected TextHud(String name, String description, float defaultX, float defaultY) {
        super(name, description, defaultX, defaultY);
    }

    protected TextHud(String name, String description, Category category, float defaultX, float defaultY) {
        super(name, description, category, defaultX, defaultY);
    }

    /** Beschriftung der Zeile, z. B. "FPS". */
    protected abstract String label();

    /** Wert der Zeile, z. B. "144". */
    protected abstract String value(boolean previewData);

    protected int valueColor() {
        return Theme.TEXT;
    }

    @Override
    public void render(class_332 g, boolean editorMode) {
        String label = label();
        // editorMode is passed on as previewData, so a subclass can show sample values inside the
        // editor.
        String value = value(editorMode);

        if (style.is("Klassisch")) {
            // The Klassisch style draws one bracketed, shadowed string 9 pixels high, with no
            // background and no accent colour.
            String text = "[" + label + ": " + value + "]";
            int w = Render2D.width(text);
            Render2D.text(g, text, 0, 0, Theme.TEXT, true);
            size(w, 9);
            return;
        }

        boolean modern = style.is("Modern");
        int pad = modern ? 6 : 0;
        // An empty label takes no space; otherwise a 5-pixel gap follows it. In Modern, a 20-pixel
        // label and an 18-pixel value give w = 12 + 25 + 18 = 55 and h = 18.
        int lw = label.isEmpty() ? 0 : Render2D.width(label) + 5;
        int vw = Render2D.width(value);
        int w = pad * 2 + lw + vw;
        int h = modern ? 18 : 9;

        if (modern && background.isOn()) {
            Render2D.round(g, 0, 0, w, h, 4, Theme.HUD_BG);
            // The accent bar is 2 pixels wide and inset 4 pixels from the top and bottom.
            Render2D.round(g, 0, 4, 2, h - 8, 1, Theme.accent());
        }
        // The text is offset by 5 pixels to sit inside the 18-pixel Modern box; Minimal draws at
        // 0.
        float ty = modern ? 5 : 0;
        if (!label.isEmpty()) {
            // Beschriftung in Akzentfarbe; Schatten nur ausserhalb des Stils "Modern".
            Render2D.text(g, label, pad, ty, Theme.accent(), !modern);
        }
        Render2D.text(g, value, pad + lw, ty, valueColor(), !modern);
        size(w, h);
    }
}
