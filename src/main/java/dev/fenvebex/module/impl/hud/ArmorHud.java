/*
 * Draws a HUD box of item icons, each with a durability or count label. It reads the four slots in
 * SLOTS, then optionally the stack from method_6047, gated by mainHand. render gathers the
 * non-empty stacks and, in the editor, substitutes four sample items when none are found. It then
 * sizes the box from the widest label for a vertical or horizontal layout, draws background, icons
 * and labels, and reports the size through size(w, h). durabilityText and durabilityColor derive
 * each label and its color from the stack.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

/** Rüstungsanzeige mit Haltbarkeit. */
public class ArmorHud extends HudModule {

    private static final class_1304[] SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    private final ModeSetting layout = add(new ModeSetting("Anordnung",
            "Untereinander oder nebeneinander", "Vertikal", "Vertikal", "Horizontal"));
    private final ModeSetting durability = add(new ModeSetting("Haltbarkeit",
            "Wie die Haltbarkeit angezeigt wird", "Prozent", "Prozent", "Punkte", "Aus"));
    private final BoolSetting mainHand = add(new BoolSetting("Haupthand",
            "Gegenstand in der Hand mit anzeigen", true));

    public ArmorHud() {
        super("Rüstung", "Rüstung und Haltbarkeit auf einen Blick", 0.995f, 0.62f);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        List<class_1799> stacks = new ArrayList<>();
        if (mc.field_1724 != null) {
            for (class_1304 slot : SLOTS) {
                class_1799 s = mc.field_1724.method_6118(slot);
                if (!s.method_7960()) stacks.add(s);
            }
            if (mainHand.isOn() && !mc.field_1724.method_6047().method_7960()) {
                stacks.add(mc.field_1724.method_6047());
            }
        }
        // Sample items are used only in the editor, so an empty inventory outside it still counts
        // as empty.
        if (stacks.isEmpty() && editor) {
            stacks.add(new class_1799(class_1802.field_8805));
            stacks.add(new class_1799(class_1802.field_8058));
            stacks.add(new class_1799(class_1802.field_8348));
            stacks.add(new class_1799(class_1802.field_8285));
        }
        // With nothing to show, it reports a 20x20 size and draws nothing.
        if (stacks.isEmpty()) { size(20, 20); return; }

        boolean vertical = layout.is("Vertikal");
        boolean right = alignRight();
        int pad = 4;
        int textW = 0;
        // textW stays 0 when every label is empty, which drops the text column or row from the
        // size below.
        for (class_1799 s : stacks) textW = Math.max(textW, Render2D.width(durabilityText(s)));
        int cell = 18;
        int w, h;
        if (vertical) {
            // Example with textW 20: w = 8 + 16 + 4 + 20 = 48. With four stacks, h = 8 + 4*18 - 2
            // = 78, where the -2 trims the gap after the last 18px cell.
            w = pad * 2 + 16 + (textW > 0 ? 4 + textW : 0);
            h = pad * 2 + stacks.size() * cell - 2;
        } else {
            // Each column is at least 16px, the icon width, and widens to fit the label.
            int colW = Math.max(16, textW);
            // Columns are colW + 4 wide, minus the trailing gap. For three stacks with textW 20
            // that gives 8 + 3*24 - 4 = 76.
            w = pad * 2 + stacks.size() * (colW + 4) - 4;
            h = pad * 2 + 16 + (textW > 0 ? 10 : 0);
            // cell is reassigned to the column pitch so the drawing loop below steps horizontally
            // by it.
            cell = colW + 4;
        }
        if (background.isOn()) Render2D.round(g, 0, 0, w, h, 5, Theme.HUD_BG);

        for (int i = 0; i < stacks.size(); i++) {
            class_1799 s = stacks.get(i);
            String text = durabilityText(s);
            int col = durabilityColor(s);
            if (vertical) {
                int y = pad + i * cell;
                // When aligned right, icons sit against the right padding and the text is placed
                // to their left by its measured width.
                int ix = right ? w - pad - 16 : pad;
                g.method_51427(s, ix, y);
                g.method_51432(mc.field_1772, s, ix, y, "");
                if (!text.isEmpty()) {
                    float tx = right ? ix - 4 - Render2D.width(text) : ix + 20;
                    // Text gets a shadow only when no background box is drawn.
                    Render2D.text(g, text, tx, y + 4, col, !background.isOn());
                }
            } else {
                int x = pad + i * cell;
                // Centers the 16px icon within the column width, cell - 4.
                int ix = x + (cell - 4 - 16) / 2;
                g.method_51427(s, ix, pad);
                g.method_51432(mc.field_1772, s, ix, pad, "");
                if (!text.isEmpty()) {
                    Render2D.textCentered(g, text, x + (cell - 4) / 2f, pad + 18,
                            col, !background.isOn());
                }
            }
        }
        size(w, h);
    }

    private String durabilityText(class_1799 s) {
        // In Aus mode, or for stacks where method_7963 is false, only a count above 1 is shown;
        // otherwise the label is empty.
        if (durability.is("Aus") || !s.method_7963()) {
            return s.method_7947() > 1 ? String.valueOf(s.method_7947()) : "";
        }
        int left = s.method_7936() - s.method_7919();
        if (durability.is("Punkte")) return String.valueOf(left);
        // The percentage is rounded. For example, 75 left of 100 gives 75%, and 1 of 3 gives 33%.
        return Math.round(left * 100f / s.method_7936()) + "%";
    }

    private int durabilityColor(class_1799 s) {
        // Stacks that are not damageable use the plain text color.
        if (!s.method_7963()) return Theme.TEXT;
        // f is the remaining fraction: 25 damage of 100 gives 0.75, so the color sits three
        // quarters of the way from the first color to the second.
        float f = 1f - (float) s.method_7919() / s.method_7936();
        return ColorUtil.lerp(0xFFFF5C5C, 0xFF6BF0A6, f);
    }
}
