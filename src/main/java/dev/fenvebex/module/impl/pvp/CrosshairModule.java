/*
 * Replaces the vanilla crosshair with a configurable cross, dot, cross-plus-dot or ring drawn at
 * the screen centre. wrapVanilla wraps the vanilla HUD element and decides each frame whether draw
 * runs in its place. draw reads the settings live and switches to the target colour while the
 * crosshair rests on a class_1309.
 */
package dev.fenvebex.module.impl.pvp;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ColorSetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.render.Render2D;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

/**
 * Eigenes Fadenkreuz. Ersetzt in der Ego-Perspektive das Vanilla-Fadenkreuz
 * und kann sich bei Gegner-Anvisierung färben.
 */
public class CrosshairModule extends Module {

    private final ModeSetting shape = add(new ModeSetting(
            "Form", "Aussehen des Fadenkreuzes", "Kreuz", "Kreuz", "Punkt", "Kreis", "Kreuz + Punkt"));
    private final ColorSetting color = add(new ColorSetting("Farbe", "Farbe des Fadenkreuzes", 0xFFFFFFFF));
    private final BoolSetting targetColor = add(new BoolSetting(
            "Gegner-Farbe", "Färbt sich, wenn du auf ein Wesen zielst", true));
    private final ColorSetting enemy = add(new ColorSetting(
            "Farbe bei Ziel", "Farbe, wenn ein Wesen anvisiert ist", 0xFFFF4D6D));

    private final NumberSetting size = add(new NumberSetting("Länge", "Länge der Striche", 4, 1, 10, 0.5));
    private final NumberSetting gap = add(new NumberSetting("Abstand", "Lücke in der Mitte", 2, 0, 6, 0.5));
    private final NumberSetting thickness = add(new NumberSetting("Dicke", "Strichdicke", 1, 0.5, 3, 0.5));
    private final BoolSetting outline = add(new BoolSetting("Umriss", "Dunkler Rand für bessere Sicht", true));

    public CrosshairModule() {
        super("Fadenkreuz", "Eigenes Fadenkreuz in Form und Farbe", Category.PVP);
        // The target colour setting is only shown while target colouring is on.
        enemy.visibleIf(targetColor::isOn);
    }

    /** Hüllt das Vanilla-Fadenkreuz ein, damit an seiner Stelle unser eigenes gezeichnet wird. */
    public static HudElement wrapVanilla(HudElement vanilla) {
        // The module is looked up on every frame, so toggling it switches renderers at once. If
        // any check fails the vanilla element draws instead, so exactly one crosshair appears.
        return (g, tick) -> {
            CrosshairModule module = FenveBex.modules().get(CrosshairModule.class);
            class_310 mc = class_310.method_1551();
            boolean own = module != null && module.isEnabled()
                    && mc.field_1690.method_31044().method_31034()
                    && !mc.field_1690.field_1842 && mc.field_1724 != null && !mc.field_1724.method_7325();
            if (own) {
                module.draw(g);
            } else {
                vanilla.render(g, tick);
            }
        };
    }

    private void draw(class_332 g) {
        float cx = g.method_51421() / 2f;
        float cy = g.method_51443() / 2f;

        int col = color.argb();
        // Only a class_3966 hit result whose method_17782 is a class_1309 switches the colour; any
        // other hit keeps the base colour.
        if (targetColor.isOn() && mc.field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1309) {
            col = enemy.argb();
        }

        float t = thickness.getFloat();
        float len = size.getFloat();
        float gp = gap.getFloat();
        // "Kreuz + Punkt" turns on both flags and "Kreis" turns on neither; the ring is handled
        // separately below.
        boolean cross = shape.is("Kreuz") || shape.is("Kreuz + Punkt");
        boolean dot = shape.is("Punkt") || shape.is("Kreuz + Punkt");
        int dark = 0xA0000000;

        if (cross) {
            // The outline rectangles extend each arm by 0.5 px on every side and are drawn first,
            // so the coloured arm sits on a thin dark border.
            if (outline.isOn()) {
                float o = 0.5f;
                Render2D.rect(g, cx - gp - len - o, cy - t / 2 - o, len + 2 * o, t + 2 * o, dark);
                Render2D.rect(g, cx + gp - o, cy - t / 2 - o, len + 2 * o, t + 2 * o, dark);
                Render2D.rect(g, cx - t / 2 - o, cy - gp - len - o, t + 2 * o, len + 2 * o, dark);
                Render2D.rect(g, cx - t / 2 - o, cy + gp - o, t + 2 * o, len + 2 * o, dark);
            }
            // Arms start gp from the centre and run len outward. With defaults 4/2/1 at centre
            // (100,100), the left arm covers x 94..98 and y 99.5..100.5, and the right arm covers
            // x 102..106.
            Render2D.rect(g, cx - gp - len, cy - t / 2, len, t, col);
            Render2D.rect(g, cx + gp, cy - t / 2, len, t, col);
            Render2D.rect(g, cx - t / 2, cy - gp - len, t, len, col);
            Render2D.rect(g, cx - t / 2, cy + gp, t, len, col);
        }
        if (dot) {
            if (outline.isOn()) Render2D.circle(g, cx, cy, t + 0.5f, dark);
            // The radius is the thickness but at least 0.75, so a 0.5 thickness still draws a
            // visible dot.
            Render2D.circle(g, cx, cy, Math.max(0.75f, t), col);
        }
        if (shape.is("Kreis")) {
            // The ring lies midway along where the arms would be: the defaults give r = 2 + 4/2 =
            // 4.
            float r = gp + len / 2f;
            if (outline.isOn()) Render2D.outline(g, cx - r - 0.5f, cy - r - 0.5f, r * 2 + 1, r * 2 + 1, r + 0.5f, 3, dark);
            // The stroke is the thickness times method_4495() of mc.method_22683(), halved and
            // rounded, and never below 1.
            Render2D.outline(g, cx - r, cy - r, r * 2, r * 2, r, Math.max(1, Math.round(t * mc.method_22683().method_4495() / 2f)), col);
        }
    }
}
