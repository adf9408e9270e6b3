/*
 * Lists the player's active effects with a colored marker, the name plus a level suffix, and the
 * remaining time. shouldRender is false without a player or without active effects. If render is
 * still called with no rows, it falls back to two sample rows. rows and colors are parallel lists
 * that must be filled in the same order.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_332;

public class EffectsHud extends HudModule {

    /**
     * Indexed by amplifier: 0 adds nothing, 1 gives II, and so on up to 9 giving X.
     */
    private static final String[] ROMAN = {"", " II", " III", " IV", " V",
            " VI", " VII", " VIII", " IX", " X"};

    public EffectsHud() {
        super("Effekte", "Aktive Tränke mit Restzeit", 0.995f, 0.35f);
    }

    @Override
    public boolean shouldRender() {
        return mc.field_1724 != null && !mc.field_1724.method_6026().isEmpty();
    }

    @Override
    public void render(class_332 g, boolean editor) {
        List<String[]> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (mc.field_1724 != null) {
            // Without a world, the duration text uses a tick rate of 20.
            float tickrate = mc.field_1687 != null ? mc.field_1687.method_54719().method_54748() : 20f;
            for (class_1293 e : mc.field_1724.method_6026()) {
                int amp = e.method_5578();
                class_1291 effect = e.method_5579().comp_349();
                String name = effect.method_5560().getString()
                        + (amp > 0 && amp < ROMAN.length ? ROMAN[amp] : (amp > 0 ? " " + (amp + 1) : ""));
                rows.add(new String[]{name, class_1292.method_5577(e, 1f, tickrate).getString()});
                // OR-ing in 0xff000000 sets the top byte, so the marker is always drawn opaque.
                colors.add(0xff000000 | effect.method_5556());
            }
        }
        if (rows.isEmpty()) {
            rows.add(new String[]{"Stärke II", "1:30"});
            colors.add(0xFFFFC700);
            rows.add(new String[]{"Schnelligkeit", "3:00"});
            colors.add(0xFF33EBFF);
        }

        int nameW = 0, timeW = 0;
        for (String[] r : rows) {
            nameW = Math.max(nameW, Render2D.width(r[0]));
            timeW = Math.max(timeW, Render2D.width(r[1]));
        }
        int pad = 6;
        int lineH = 12;
        // Width is the padding, 6px for the marker and its gap, the name column, an 8px gap and
        // the time column. Height drops 3px from the last 12px line.
        int w = pad * 2 + 6 + nameW + 8 + timeW;
        int h = pad * 2 + rows.size() * lineH - 3;

        if (background.isOn()) {
            Render2D.round(g, 0, 0, w, h, 5, Theme.HUD_BG);
        }
        for (int i = 0; i < rows.size(); i++) {
            float y = pad + i * lineH;
            Render2D.round(g, pad, y + 1, 3, 7, 1.5f, colors.get(i));
            Render2D.text(g, rows.get(i)[0], pad + 6, y, Theme.TEXT, !background.isOn());
            // The time is right-aligned against the inner right padding, so times of different
            // lengths line up.
            Render2D.text(g, rows.get(i)[1], w - pad - Render2D.width(rows.get(i)[1]), y,
                    Theme.TEXT_DIM, !background.isOn());
        }
        size(w, h);
    }
}
