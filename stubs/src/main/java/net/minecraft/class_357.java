// Stand-in for Minecraft's slider: track and handle sprites, then the label; click or drag sets the value.
package net.minecraft;

public abstract class class_357 extends class_339 {
    private static final class_2960 TRACK = class_2960.method_60655("minecraft", "widget/slider");
    private static final class_2960 HANDLE = class_2960.method_60655("minecraft", "widget/slider_handle");

    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        int color = ((int) (field_22765 * 255) << 24) | 0xFFFFFF;
        g.method_52707(class_10799.field_56883, TRACK, method_46426(), method_46427(), method_25368(), method_25364(), color);
        g.method_52707(class_10799.field_56883, HANDLE, method_46426() + (int) (field_22753 * (method_25368() - 8)),
                method_46427(), 8, method_25364(), color);
        this.method_75799(labelOut(g), method_25369(), textColor());
    }

    @Override
    public void onClick(double mx, double my) {
        onDrag(mx, my);
    }

    @Override
    public void onDrag(double mx, double my) {
        field_22753 = Math.max(0, Math.min(1, (mx - (method_46426() + 4)) / (method_25368() - 8)));
        method_25346();
    }
}
