// Stand-in for Minecraft's abstract widget: bounds, message, hover, focus, active and alpha.
package net.minecraft;

public abstract class class_339 {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private class_2561 message;
    public boolean field_22763 = true;
    protected float field_22765 = 1f;
    protected boolean hovered;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        hovered = method_25405(mouseX, mouseY);
        method_48579(g, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 g, int mouseX, int mouseY, float delta);

    /** Draws the label centred in the widget. */
    protected void method_75799(class_12225 out, class_2561 text, int color) {
        int w = out.font().method_27525(text);
        out.graphics().method_51439(out.font(), text, out.x() + (out.width() - w) / 2, out.y() + (out.height() - 8) / 2,
                color, true);
    }

    protected class_12225 labelOut(class_332 g) {
        return new class_12225(g, class_310.method_1551().field_1772, x, y, width, height);
    }

    public boolean method_25405(double mx, double my) {
        // Only the bounds are tested here. Minecraft's widget also requires the widget to be
        // active and visible.
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public boolean method_25367() {
        return hovered || focused;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_37303() {
        return field_22763;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** A click inside the widget. */
    public void onClick(double mx, double my) {
    }

    public void onDrag(double mx, double my) {
    }

    public boolean charTyped(class_11905 event) {
        return false;
    }

    public boolean keyPressed(class_11908 event) {
        return false;
    }

    protected int textColor() {
        return field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0;
    }
}
