// Stand-in for Minecraft's abstract button: vanilla sprite, then the label; a click presses it.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    private static final class_2960 SPRITE = class_2960.method_60655("minecraft", "widget/button");
    private static final class_2960 SPRITE_HOVER = class_2960.method_60655("minecraft", "widget/button_highlighted");
    private static final class_2960 SPRITE_OFF = class_2960.method_60655("minecraft", "widget/button_disabled");

    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        method_75794(g);
        method_75793(g);
    }

    /** The vanilla button sprite. */
    protected void method_75794(class_332 g) {
        class_2960 sprite = !field_22763 ? SPRITE_OFF : method_25367() ? SPRITE_HOVER : SPRITE;
        g.method_52707(class_10799.field_56883, sprite, method_46426(), method_46427(), method_25368(), method_25364(),
                ((int) (field_22765 * 255) << 24) | 0xFFFFFF);
    }

    /** The label. */
    protected void method_75793(class_332 g) {
        this.method_75799(labelOut(g), method_25369(), textColor());
    }

    @Override
    public void onClick(double mx, double my) {
        if (field_22763) method_25306();
    }

    /** A plain button with an action, as the vanilla screens use. */
    public static class Plain extends class_4264 {
        private final Runnable action;

        public Plain(int x, int y, int width, int height, class_2561 message, Runnable action) {
            super(x, y, width, height, message);
            this.action = action;
        }

        @Override
        public void method_25306() {
            action.run();
        }
    }
}
