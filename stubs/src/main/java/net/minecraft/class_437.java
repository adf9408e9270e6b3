// Stand-in for Minecraft's screen: size, title, widgets, background layers and input dispatch.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    private static final class_2960 PANORAMA = class_2960.method_60655("minecraft", "textures/gui/title/background/panorama");
    private static final class_2960 MENU_BACKGROUND = class_2960.method_60655("minecraft", "textures/gui/menu_background");

    protected final class_310 field_22787;
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected final List<class_339> widgets = new ArrayList<>();
    private class_339 dragging;

    protected class_437(class_2561 title) {
        this(class_310.method_1551(), class_310.method_1551().field_1772, title);
    }

    /**
     * The font argument is dropped here; Minecraft keeps it in the screen's font field.
     */
    protected class_437(class_310 client, class_327 font, class_2561 title) {
        this.field_22787 = client;
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Sets the size and (re)builds the widgets. */
    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    /** Background, then the screen itself. */
    public void method_47413(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g, mouseX, mouseY, delta);
        method_25394(g, mouseX, mouseY, delta);
    }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (class_339 w : widgets) w.method_25394(g, mouseX, mouseY, delta);
    }

    /** The title, centred at the top (as the vanilla screens draw it). */
    protected void drawTitle(class_332 g) {
        int w = field_22787.field_1772.method_27525(field_22785);
        g.method_51439(field_22787.field_1772, field_22785, (field_22789 - w) / 2, 15, 0xFFFFFFFF, true);
    }

    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        if (field_22787.field_1687 == null) {
            method_57728(g, delta);
        }
        method_57734(g);
        method_57735(g);
    }

    /** The title panorama. */
    protected void method_57728(class_332 g, float delta) {
        g.method_25293(class_10799.field_56883, PANORAMA, 0, 0, 0, 0, field_22789, field_22790, 1, 1, 1, 1, -1);
    }

    /** The menu blur, strength from the blur option. */
    protected void method_57734(class_332 g) {
        int blur = field_22787.field_1690.method_57703();
        if (blur > 0) g.draws.add(new class_332.Draw("blur", String.valueOf(blur), 0, 0, field_22789, field_22790, 0));
    }

    /** The darkened menu background. */
    protected void method_57735(class_332 g) {
        g.method_25293(class_10799.field_56883, MENU_BACKGROUND, 0, 0, 0, 0, field_22789, field_22790, 32, 32, 32, 32,
                0xFFFFFFFF);
    }

    private class_339 widgetAt(double x, double y) {
        for (class_339 w : widgets) if (w.method_25405(x, y)) return w;
        return null;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        class_339 hit = widgetAt(click.comp_4798(), click.comp_4799());
        for (class_339 w : widgets) w.method_25365(w == hit);
        if (hit == null || click.method_74245() != 0) return false;
        field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1f));
        dragging = hit;
        hit.onClick(click.comp_4798(), click.comp_4799());
        return true;
    }

    public boolean method_25403(class_11909 click, double dx, double dy) {
        if (dragging == null) return false;
        dragging.onDrag(click.comp_4798(), click.comp_4799());
        return true;
    }

    /**
     * Dragging is cleared without telling any widget; Minecraft also passes the release on to the
     * widget under the cursor.
     */
    public boolean method_25406(class_11909 click) {
        dragging = null;
        return false;
    }

    /**
     * Scrolling always goes unhandled here; Minecraft passes it to the widget under the cursor.
     */
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        return false;
    }

    public boolean method_25404(class_11908 event) {
        // Every widget sees the key before Escape is checked; Minecraft handles Escape first and
        // then gives the key to the focused child only.
        for (class_339 w : widgets) if (w.keyPressed(event)) return true;
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(class_11905 event) {
        for (class_339 w : widgets) if (w.charTyped(event)) return true;
        return false;
    }
}
