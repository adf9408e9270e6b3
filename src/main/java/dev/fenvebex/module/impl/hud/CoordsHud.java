/*
 * Draws a two-column table of label and value rows: block X, Y and Z, then optional direction,
 * biome name and converted Nether or Overworld coordinates. Without a player it uses fixed sample
 * rows instead. Column widths come from the widest label and value, label colors step through
 * Theme.gradient by row index, and the box size is reported through size(w, h).
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public class CoordsHud extends HudModule {

    private final BoolSetting direction = add(new BoolSetting("Richtung",
            "Himmelsrichtung anzeigen", true));
    private final BoolSetting biome = add(new BoolSetting("Biom",
            "Aktuelles Biom anzeigen", true));
    private final BoolSetting nether = add(new BoolSetting("Nether-Koordinaten",
            "Umgerechnete Koordinaten für Nether/Oberwelt", false));

    public CoordsHud() {
        super("Koordinaten", "Position, Himmelsrichtung und Biom", 0.005f, 0.29f);
        loadEnabled(true);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        List<String[]> rows = new ArrayList<>();
        if (mc.field_1724 != null) {
            class_2338 p = mc.field_1724.method_24515();
            rows.add(new String[]{"X", String.valueOf(p.method_10263())});
            rows.add(new String[]{"Y", String.valueOf(p.method_10264())});
            rows.add(new String[]{"Z", String.valueOf(p.method_10260())});
            if (direction.isOn()) rows.add(new String[]{"Richtung", directionName()});
            // The biome and nether rows also need a world, so they are skipped while mc.field_1687
            // is null.
            if (biome.isOn() && mc.field_1687 != null) {
                // If the translation key biome.<namespace>.<path> exists, its text is used;
                // otherwise the raw path is shown, and "?" appears when no key is present.
                String name = mc.field_1687.method_23753(p).method_40230()
                        .map(k -> {
                            class_2960 id = k.method_29177();
                            String key = "biome." + id.method_12836() + "." + id.method_12832();
                            return class_1074.method_4663(key) ? class_1074.method_4662(key)
                                    : id.method_12832();
                        })
                        .orElse("?");
                rows.add(new String[]{"Biom", name});
            }
            if (nether.isOn() && mc.field_1687 != null) {
                // Only the path of the dimension id is compared, so any namespace with path
                // the_nether counts, and every other dimension is treated as the Overworld side.
                boolean inNether = mc.field_1687.method_27983().method_29177().method_12832()
                        .equals("the_nether");
                // Nether maps to the Overworld at x8, and the other way at x1/8. For example,
                // Overworld X 100 shows Nether 12, and -100 shows -12, because the int cast
                // truncates toward zero.
                double f = inNether ? 8 : 0.125;
                rows.add(new String[]{inNether ? "Oberwelt" : "Nether",
                        (int) (p.method_10263() * f) + " / " + (int) (p.method_10260() * f)});
            }
        } else {
            // The sample rows have no nether row, even when that setting is on.
            rows.add(new String[]{"X", "128"});
            rows.add(new String[]{"Y", "64"});
            rows.add(new String[]{"Z", "-256"});
            if (direction.isOn()) rows.add(new String[]{"Richtung", "Norden (-Z)"});
            if (biome.isOn()) rows.add(new String[]{"Biom", "Ebene"});
        }

        int labelW = 0, valueW = 0;
        for (String[] r : rows) {
            labelW = Math.max(labelW, Render2D.width(r[0]));
            valueW = Math.max(valueW, Render2D.width(r[1]));
        }
        int pad = 6;
        int lineH = 11;
        // Width is the padding, the label column, a 6px gap and the value column. Height drops 2px
        // from the last 11px line.
        int w = pad * 2 + labelW + 6 + valueW;
        int h = pad * 2 + rows.size() * lineH - 2;
        if (background.isOn()) {
            Render2D.round(g, 0, 0, w, h, 5, Theme.HUD_BG);
            // A 2px accent bar on the left edge, inset 5px from the top and bottom.
            Render2D.round(g, 0, 5, 2, h - 10, 1, Theme.accent());
        }
        boolean shadow = !background.isOn();
        for (int i = 0; i < rows.size(); i++) {
            float y = pad + i * lineH;
            Render2D.text(g, rows.get(i)[0], pad, y,
                    Theme.gradient((float) i / rows.size()), shadow);
            Render2D.text(g, rows.get(i)[1], pad + labelW + 6, y, Theme.TEXT, shadow);
        }
        size(w, h);
    }

    private String directionName() {
        // Any facing other than the four handled cases shows "?".
        return switch (mc.field_1724.method_5735()) {
            case field_11043 -> "Norden (-Z)";
            case field_11035 -> "Süden (+Z)";
            case field_11034 -> "Osten (+X)";
            case field_11039 -> "Westen (-X)";
            default -> "?";
        };
    }
}
