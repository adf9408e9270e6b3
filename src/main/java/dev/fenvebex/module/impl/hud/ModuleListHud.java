/*
 * Lists the other toggleable modules as name rows, longest first, aligned to either side. On every
 * render each module's value in slide eases toward 1 if enabled and 0 if not, and modules above
 * 0.01 are kept. The eased value then drives the horizontal slide, the draw alpha and how far a
 * row advances y, so rows enter, leave and close gaps smoothly. The reported height follows that
 * animated total.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.FenveBex;
import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_332;

/** Lists enabled modules with an animated slide-in and wave-coloured text. */
public class ModuleListHud extends HudModule {
    private final BoolSetting hideHud = add(new BoolSetting("HUD-Module ausblenden",
            "Nur Funktionen zeigen, keine HUD-Anzeigen", true));
    private final BoolSetting bar = add(new BoolSetting("Seitenleiste", "Farbiger Balken an der Seite", true));
    /**
     * Entries are never removed, so a module keeps its value once seen; new ones start at 0 and
     * slide in.
     */
    private final Map<Module, Float> slide = new HashMap<>();

    public ModuleListHud() {
        super("Modul-Liste", "Liste aller aktiven Module am Bildschirmrand", 0.999f, 0.001f);
        loadEnabled(true);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        final List<Module> shown = new ArrayList<>();
        for (Module m : FenveBex.modules().all()) {
            // Skips untoggleable modules, this list itself and modules in the CLIENT category.
            if (!m.isToggleable() || m == this || m.getCategory() == Category.CLIENT) continue;
            if (hideHud.isOn() && m instanceof HudModule) continue;
            final float target = m.isEnabled() ? 1f : 0f;
            float v = Anim.approach(slide.getOrDefault(m, 0f), target, 12f);
            slide.put(m, v);
            if (v > 0.01f) shown.add(m);
        }

        // In the editor with nothing to show, draws an 80x36 placeholder so the element still has
        // a visible area.
        if (shown.isEmpty() && editor) {
            size(80, 36);
            Render2D.round(g, 0, 0, 80, 36, 4, Theme.HUD_BG);
            Render2D.textCentered(g, "Modul-Liste", 40, 14, Theme.TEXT_DIM, false);
            return;
        }

        // Sorting widest name first gives a staircase edge, and because List.sort is stable, ties
        // keep their registry order.
        shown.sort(Comparator.<Module>comparingInt(m -> Render2D.width(m.getName())).reversed());
        int maxW = 0;
        for (Module m : shown) maxW = Math.max(maxW, Render2D.width(m.getName()));
        final int lineH = 12, padX = 5;
        // The width is the widest name plus 5 padding on each side plus 2 for the bar, so a
        // 60-pixel name gives 72.
        final int w = maxW + padX * 2 + (bar.isOn() ? 2 : 0);
        final boolean right = alignRight();

        float y = 0;
        for (int i = 0; i < shown.size(); i++) {
            final Module m = shown.get(i);
            final float v = Anim.easeOutCubic(slide.get(m));
            final int tw = Render2D.width(m.getName());
            final int lw = tw + padX * 2;
            // At v=0 a row is pushed its own width plus 4 off the edge; at v=1 the offset is 0.
            final float offset = (1f - v) * (lw + 4);
            // Right-aligned rows end against the bar at w-2, and left-aligned rows start just
            // after it.
            final float x = right ? w - lw - (bar.isOn() ? 2 : 0) + offset : -offset + (bar.isOn() ? 2 : 0);
            // The colour phase steps 0.12 per row so the wave runs down the list.
            final int color = Theme.wave(i * 0.12f);
            final float old = Render2D.alpha;
            // Render2D.alpha is shared state, so it is scaled for this row and restored
            // afterwards; otherwise later drawing would stay faded.
            Render2D.alpha = old * v;
            if (background.isOn()) Render2D.rect(g, x, y, lw, lineH, Theme.HUD_BG);
            if (bar.isOn()) Render2D.rect(g, right ? w - 2 : 0, y, 2, lineH, color);
            Render2D.text(g, m.getName(), x + padX, y + 2, color, !background.isOn());
            Render2D.alpha = old;
            // Advances y by only part of a row, so a half-visible row (v=0.5) adds 6 pixels.
            y += lineH * v;
        }
        // Keeps at least one row of height even when every row has faded out.
        size(w, Math.max(lineH, (int) y));
    }
}
