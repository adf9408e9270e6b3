/*
 * Draws a keyboard-style panel with W on top, A, S and D below it, an optional row of two mouse
 * boxes with click counts, and an optional thin bar. Each box's fill, glow and label colour come
 * from a per-slot value in anim. press moves that value toward 1 while the binding reads true and
 * toward 0 otherwise, so a tap fades in and out over several frames. render stacks the rows
 * downward in a running y and finally reports the total through size.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;
import dev.fenvebex.util.CombatTracker;

import net.minecraft.class_304;
import net.minecraft.class_332;

/** WASD, jump and LMB/RMB (with CPS) as a keyboard layout. */
public class KeystrokesHud extends HudModule {
    private final BoolSetting mouse = add(new BoolSetting("Maustasten", "Linke/rechte Maustaste mit CPS", true));
    private final BoolSetting space = add(new BoolSetting("Leertaste", "Leertaste als Balken", true));

    /**
     * Holds one eased value per drawn slot: 0–3 for W, A, S and D, 4–5 for the mouse boxes and 6
     * for the bar. Two bindings sharing a slot would pull the same value in different directions.
     */
    private final float[] anim = new float[7];

    public KeystrokesHud() {
        super("Keystrokes", "Zeigt WASD, Maus und Leertaste live an", 0.995f, 0.970f);
        loadEnabled(true);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        final int k = 22, gap = 2;
        // The row width for three keys and two gaps is 22*3 + 2*2 = 70 pixels, and the mouse row
        // and bar reuse it so they line up with the keys.
        final int w = k * 3 + gap * 2;
        float y = 0;

        key(g, 0, mc.field_1690.field_1894, "W", k + gap, y, k, k);
        y += k + gap;
        key(g, 1, mc.field_1690.field_1913, "A", 0, y, k, k);
        key(g, 2, mc.field_1690.field_1881, "S", k + gap, y, k, k);
        key(g, 3, mc.field_1690.field_1849, "D", (k + gap) * 2, y, k, k);
        y += k + gap;

        if (mouse.isOn()) {
            // Splits the row between the two mouse boxes: the left gets (70-2)/2 = 34, the right
            // 70-34-2 = 34, and an odd remainder would go to the right box.
            final int mw = (w - gap) / 2;
            mouseKey(g, 4, mc.field_1690.field_1886, "LMB", CombatTracker.cps(0), 0, y, mw, 26);
            mouseKey(g, 5, mc.field_1690.field_1904, "RMB", CombatTracker.cps(1), mw + gap, y, w - mw - gap, 26);
            y += 26 + gap;
        }
        if (space.isOn()) {
            final float a = press(6, mc.field_1690.field_1903);
            box(g, 0, y, w, 12, a);
            // Draws a 24-wide pill in the middle of the bar, fading from dim text colour to a dark
            // tone as the bar lights up.
            Render2D.round(g, w / 2f - 12, y + 5.5f, 24, 1.5f, 0.75f, ColorUtil.lerp(Theme.TEXT_DIM, 0xFF0A0C12, a));
            y += 12f;
        }
        // y now holds the summed row heights, so with every option on the panel is 70 wide and
        // 22+2+22+2+26+2+12 = 88 tall.
        size(w, (int) y);
    }

    private float press(int i, class_304 key) {
        // Writes the result back into the slot so the next frame continues from it; the target is
        // 1 while method_1434 returns true, else 0.
        anim[i] = Anim.approach(anim[i], key.method_1434() ? 1f : 0f, 18f);
        return anim[i];
    }

    private void box(class_332 g, float x, float y, float w, float h, float a) {
        // With the background off the idle colour is fully transparent, so an unpressed key
        // disappears and only pressed keys show in the accent colour.
        final int bg = background.isOn() ? Theme.HUD_BG : 0x00000000;
        Render2D.round(g, x, y, w, h, 4, ColorUtil.lerp(bg, Theme.accent(), a));
        // Skips the glow below 0.01, where it would be invisible; its alpha rises to 60 at a full
        // press.
        if (a > 0.01f) Render2D.glow(g, x + w / 2, y + h / 2, Math.max(w, h) * 0.9f,
                ColorUtil.withAlpha(Theme.accent(), (int) (60 * a)));
    }

    private void key(class_332 g, int i, class_304 key, String label,
                     float x, float y, float w, float h) {
        final float a = press(i, key);
        box(g, x, y, w, h, a);
        final int col = ColorUtil.lerp(Theme.TEXT, 0xFF0A0C12, a);
        // (h-8)/2 centres text taken as 8 pixels high, so in a 22-tall key the label sits 7 pixels
        // down.
        Render2D.textCentered(g, label, x + w / 2, y + (h - 8) / 2, col, false);
    }

    private void mouseKey(class_332 g, int i, class_304 key, String label, int cps,
                          float x, float y, float w, float h) {
        final float a = press(i, key);
        box(g, x, y, w, h, a);
        final int col = ColorUtil.lerp(Theme.TEXT, 0xFF0A0C12, a);
        Render2D.textCentered(g, label, x + w / 2, y + 4, col, false);
        Render2D.textCentered(g, cps + " CPS", x + w / 2, y + 15,
                ColorUtil.lerp(Theme.TEXT_DIM, 0xFF1A1D26, a), false);
    }
}
