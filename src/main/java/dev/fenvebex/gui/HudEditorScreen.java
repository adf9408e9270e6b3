/*
 * Lets the user reposition and resize the enabled HudModule elements with the mouse. A left press
 * on an element found by at stores it in dragging, together with the grab offset; method_25403
 * then moves it, optionally snapping to the screen centre and edges, and release clears that state
 * and marks the config dirty. The wheel rescales the element under the pointer around its centre,
 * a right-click saves and switches to ClickGuiScreen for that element, and Escape or method_25419
 * saves and returns to parent. method_25394 draws each enabled element through HudRenderer, with
 * an outline, a name and scale tag, and the snap guides.
 */
package dev.fenvebex.gui;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.background.MenuBackground;
import dev.fenvebex.hud.HudModule;
import dev.fenvebex.hud.HudRenderer;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Drag-and-drop editor for every enabled HUD element: drag to move (snaps to the screen
 * centre and edges), mouse-wheel to scale, right-click to open the element's settings.
 */
public class HudEditorScreen extends class_437 {
    /**
     * Snap tolerance in pixels: a drag that lands within 5 px of the centre or an edge is pulled
     * onto it.
     */
    private static final float SNAP = 5;

    private final class_437 parent;
    /**
     * The element being dragged, or null. While set, it stays highlighted even if the pointer
     * leaves it, and the instruction pill is hidden.
     */
    private HudModule dragging;
    /**
     * Distance from the element's top-left corner to the pointer at press time, so the element
     * does not jump to the cursor when dragging starts.
     */
    private float offX, offY;
    /**
     * Set per drag event for the guides drawn in method_25394, and cleared on release.
     */
    private boolean snapX, snapY;
    /**
     * Eased from 0 toward 1 each frame to fade in the instruction pill.
     */
    private float fade;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("HUD-Editor"));
        this.parent = parent;
    }

    private List<HudModule> huds() {
        return FenveBex.modules().hudModules();
    }

    private HudModule at(double mouseX, double mouseY) {
        List<HudModule> all = this.huds();
        // Scans from the end of the list so that, where elements overlap, the one drawn last in
        // method_25394 wins; bounds are half-open and disabled elements are skipped.
        for (int i = all.size() - 1; i >= 0; i--) {
            HudModule hud = all.get(i);
            if (!hud.isEnabled()) continue;
            float x = hud.x(this.field_22789);
            float y = hud.y(this.field_22790);
            if (mouseX >= x && mouseX < x + hud.scaledWidth()
                    && mouseY >= y && mouseY < y + hud.scaledHeight()) {
                return hud;
            }
        }
        return null;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The menu background is drawn only when field_1687 is null; otherwise only the dim
        // overlay and the grid go over what is behind.
        if (this.field_22787.field_1687 == null) {
            MenuBackground.render(graphics, this.field_22789, this.field_22790);
        }
        Render2D.rect(graphics, 0, 0, this.field_22789, this.field_22790, 0x40000000);

        // Grid
        int grid = 20;
        // Faint 0.5 px grid lines every 20 px in both directions.
        for (int x = 0; x < this.field_22789; x += grid) {
            Render2D.rect(graphics, x, 0, 0.5f, this.field_22790, 0x0AFFFFFF);
        }
        for (int y = 0; y < this.field_22790; y += grid) {
            Render2D.rect(graphics, 0, y, this.field_22789, 0.5f, 0x0AFFFFFF);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        this.fade = Anim.approach(this.fade, 1, 10);
        int accent = Theme.accent();

        if (this.dragging != null) {
            if (this.snapX) Render2D.rect(graphics, this.field_22789 / 2f - 0.5f, 0, 1, this.field_22790,
                    ColorUtil.withAlpha(accent, 160));
            if (this.snapY) Render2D.rect(graphics, 0, this.field_22790 / 2f - 0.5f, this.field_22789, 1,
                    ColorUtil.withAlpha(accent, 160));
        }

        HudModule hovered = this.dragging != null ? this.dragging : this.at(mouseX, mouseY);
        for (HudModule hud : this.huds()) {
            if (!hud.isEnabled()) continue;
            HudRenderer.draw(graphics, hud, this.field_22789, this.field_22790, true);

            float x = hud.x(this.field_22789);
            float y = hud.y(this.field_22790);
            float w = hud.scaledWidth();
            float h = hud.scaledHeight();
            boolean hot = hud == hovered;
            Render2D.outline(graphics, x - 2, y - 2, w + 4, h + 4, 3, 1, hot ? accent : 0x50FFFFFF);

            if (hot) {
                // The scale is shown as a rounded percentage, so 1.25 reads "125%".
                String info = hud.getName() + "  \u00B7  " + Math.round(hud.scale.get().doubleValue() * 100) + "%";
                float iw = Render2D.width(info) + 8;
                // The tag goes above the element unless that would start within 2 px of the top (y
                // below 17), in which case it goes 4 px below.
                float iy = y - 15 < 2 ? y + h + 4 : y - 15;
                Render2D.round(graphics, x - 2, iy, iw, 12, 3, ColorUtil.withAlpha(accent, 220));
                Render2D.text(graphics, info, x + 2, iy + 2, 0xFFFFFFFF, false);
            }
        }

        // Instruction pill (hidden while dragging)
        float oldAlpha = Render2D.alpha;
        Render2D.alpha = this.fade;
        String title = "HUD-Editor";
        String hint = "Ziehen: verschieben  \u00B7  Mausrad: Gr\u00F6\u00DFe  \u00B7  Rechtsklick: Einstellungen  \u00B7  Esc: fertig";
        // The pill is at least 200 px wide, otherwise the hint width plus 20.
        float bw = Math.max(Render2D.width(hint) + 20, 200);
        float bh = 34;
        float bx = this.field_22789 / 2f - bw / 2f;
        float by = this.field_22790 / 2f - 40;
        if (this.dragging == null) {
            Render2D.shadow(graphics, bx, by, bw, bh, 8, 0x60000000);
            Render2D.round(graphics, bx, by, bw, bh, 7, 0xE00C0F17);
            Render2D.outline(graphics, bx, by, bw, bh, 7, 1, Theme.BORDER_STRONG);
            // The bold title is centred with the width of the same bold text, since bold glyphs
            // measure wider.
            Render2D.text(graphics, class_2561.method_43470(title)
                    .method_27692(class_124.field_1067), this.field_22789 / 2f
                    - Render2D.width(class_2561.method_43470(title)
                    .method_27692(class_124.field_1067)) / 2f, by + 7, Theme.TEXT, false);
            Render2D.textCentered(graphics, hint, this.field_22789 / 2f, by + 20, Theme.TEXT_DIM, false);
        }
        Render2D.alpha = oldAlpha;

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        HudModule hud = this.at(event.comp_4798(), event.comp_4799());
        if (hud == null) return super.method_25402(event, doubleClick);

        if (event.method_74245() == 0) {
            this.dragging = hud;
            // Example: pointer at (105, 40) on an element at (100, 30) gives offsets 5 and 10,
            // which method_25403 subtracts on every move.
            this.offX = (float) event.comp_4798() - hud.x(this.field_22789);
            this.offY = (float) event.comp_4799() - hud.y(this.field_22790);
        } else if (event.method_74245() == 1) {
            // The config is saved before the settings screen opens for the clicked element, which
            // is passed through withModule.
            FenveBex.config().save();
            this.field_22787.method_1507(new ClickGuiScreen(this).withModule(hud));
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        if (this.dragging == null) return false;
        float w = this.dragging.scaledWidth();
        float h = this.dragging.scaledHeight();
        float x = (float) event.comp_4798() - this.offX;
        float y = (float) event.comp_4799() - this.offY;
        // Both flags reset on each drag event, so guides show only while the current position is
        // snapped.
        this.snapX = this.snapY = false;
        // Holding either Shift key skips all snapping and edge clamping, allowing free placement.
        if (!hasShift()) {
            // Centre snap example: screen width 320, element width 60, x 127 puts its centre at
            // 157, 3 px from 160, so x becomes 130.
            if (Math.abs((x + w / 2) - this.field_22789 / 2f) < SNAP) {
                x = this.field_22789 / 2f - w / 2;
                this.snapX = true;
            }
            if (Math.abs((y + h / 2) - this.field_22790 / 2f) < SNAP) {
                y = this.field_22790 / 2f - h / 2;
                this.snapY = true;
            }
            // Edges snap flush: anything within 5 px of the left or top (negative values too) goes
            // to 0, and the right and bottom checks then pull the far edge onto the screen edge.
            if (x < SNAP) x = 0;
            if (y < SNAP) y = 0;
            if (x + w > this.field_22789 - SNAP) x = this.field_22789 - w;
            if (y + h > this.field_22790 - SNAP) y = this.field_22790 - h;
        }
        this.dragging.setPosition(x, y, this.field_22789, this.field_22790);
        return true;
    }

    private boolean hasShift() {
        long window = this.field_22787.method_22683().method_4490();
        return GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    }

    @Override
    public boolean method_25406(class_11909 event) {
        if (this.dragging != null) {
            this.dragging = null;
            this.snapX = this.snapY = false;
            // Only marked dirty here; the write happens when method_25419 saves.
            FenveBex.config().markDirty();
            return true;
        }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        HudModule hud = this.at(mouseX, mouseY);
        if (hud == null) return false;
        // The centre is captured before the scale changes and the element is re-placed around it,
        // so it grows or shrinks in place; one wheel notch changes scale by 0.05, which shows as 5
        // percentage points in the tag.
        float cx = hud.x(this.field_22789) + hud.scaledWidth() / 2f;
        float cy = hud.y(this.field_22790) + hud.scaledHeight() / 2f;
        hud.scale.set(hud.scale.get().doubleValue() + scrollY * 0.05);
        hud.setPosition(cx - hud.scaledWidth() / 2f, cy - hud.scaledHeight() / 2f, this.field_22789, this.field_22790);
        FenveBex.config().markDirty();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Escape is routed through method_25419 so that leaving by key also saves.
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public void method_25419() {
        // Saves first so the new positions and scales are written before control returns to the
        // parent screen.
        FenveBex.config().save();
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
