// Stand-in for Minecraft's edit box: background sprite, then the typed text.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private static final class_2960 SPRITE = class_2960.method_60655("minecraft", "widget/text_field");
    private static final class_2960 SPRITE_FOCUSED = class_2960.method_60655("minecraft", "widget/text_field_highlighted");

    private String text = "";

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String method_1882() {
        return text;
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_52706(class_10799.field_56883, method_25370() ? SPRITE_FOCUSED : SPRITE,
                method_46426(), method_46427(), method_25368(), method_25364());
        class_327 font = class_310.method_1551().field_1772;
        if (!text.isEmpty()) g.method_51433(font, text, method_46426() + 4, method_46427() + (method_25364() - 8) / 2, 0xFFE0E0E0, true);
    }

    @Override
    public void onClick(double mx, double my) {
        method_25365(true);
    }

    @Override
    public boolean charTyped(class_11905 event) {
        if (!method_25370() || !event.method_74227()) return false;
        // Appends at the end with no cursor and no length limit. Minecraft's edit box inserts at
        // the cursor and caps text at 32 characters by default.
        text += event.method_74226();
        return true;
    }

    @Override
    public boolean keyPressed(class_11908 event) {
        if (!method_25370() || event.comp_4795() != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) return false;
        text = text.substring(0, text.length() - 1);
        return true;
    }
}
