/*
 * Draws each enabled HUD module whose shouldRender returns true at its stored position and scale,
 * then the notifications on top. The module loop is skipped while a HudEditorScreen is the current
 * screen.
 */
package dev.fenvebex.hud;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.HudEditorScreen;
import dev.fenvebex.gui.Notifications;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

/**
 * Zeichnet alle aktiven HUD-Elemente in Pixel-Koordinaten, ausser
 * waehrend der HUD-Editor offen ist, sowie die Benachrichtigungen.
 */
public final class HudRenderer {

    private HudRenderer() {
    }

    public static void render(class_332 g, class_9779 tick) {
        class_310 mc = class_310.method_1551();
        // While this option flag is set, nothing is drawn, notifications included.
        if (mc.field_1690.field_1842) {
            return;
        }
        int sw = g.method_51421();
        int sh = g.method_51443();

        if (!(mc.field_1755 instanceof HudEditorScreen)) {
            for (HudModule hud : FenveBex.modules().hudModules()) {
                if (hud.isEnabled() && hud.shouldRender()) {
                    draw(g, hud, sw, sh, false);
                }
            }
        }

        Notifications.render(g, sw, sh);
    }

    /** Zeichnet ein Element an seiner Position mit seiner Skalierung. */
    public static void draw(class_332 g, HudModule hud, int sw, int sh, boolean editorMode) {
        Matrix3x2fStack pose = g.method_51448();
        pose.pushMatrix();
        // The translation comes before the scale, so the module draws at its origin in unscaled
        // units, while x/y already account for the scaled size.
        pose.translate(hud.x(sw), hud.y(sh));
        float s = hud.scale.getFloat();
        pose.scale(s, s);
        // One module throwing is logged without stopping the others, and popMatrix still runs
        // after the catch, which keeps the pose stack balanced.
        try {
            hud.render(g, editorMode);
        } catch (RuntimeException e) {
            FenveBex.LOGGER.error("HUD {} konnte nicht gezeichnet werden", hud.getName(), e);
        }
        pose.popMatrix();
    }
}
