/*
 * Counts the items matching class_1802.field_8288 by summing stack sizes over every inventory slot
 * each frame, then draws that item's icon with the count beside it, red at zero. In the editor
 * with no field_1724, it uses 3 as a preview.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

/** Counts the totems in your inventory. */
public class TotemHud extends HudModule {
    private class_1799 totem;

    public TotemHud() {
        super("Totem-Zähler", "Wie viele Totems du noch hast", 0.5f, 0.860f);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        int count = 0;
        if (mc.field_1724 != null) {
            final class_1661 inv = mc.field_1724.method_31548();
            for (int i = 0; i < inv.method_5439(); i++) {
                final class_1799 s = inv.method_5438(i);
                if (s.method_31574(class_1802.field_8288)) count += s.method_7947();
            }
        } else if (editor) count = 3;

        final String text = String.valueOf(count);
        // The width is 26 for the icon area, the text width and 6 padding, so a 6-pixel-wide count
        // gives 38.
        final int w = 26 + Render2D.width(text) + 6;
        final int h = 22;
        if (background.isOn()) Render2D.round(g, 0, 0, w, h, 5, Theme.HUD_BG);
        // Creates the icon stack once and reuses it on later frames instead of allocating each
        // render.
        if (totem == null) totem = new class_1799(class_1802.field_8288);
        g.method_51427(totem, 5, 3);
        Render2D.text(g, text, 26, 7, count == 0 ? Theme.RED : Theme.TEXT, !background.isOn());
        size(w, h);
    }
}
