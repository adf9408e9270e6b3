// Stand-in for Minecraft's keyboard handler: GLFW key and char events to the screen, else to the key mappings.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void setup(long window) {
        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) ->
                method_1466(w, action, new class_11908(key, scancode, mods)));
        GLFW.glfwSetCharModsCallback(window, (w, codepoint, mods) -> charTyped(w, new class_11905(codepoint, mods)));
    }

    public void method_1466(long window, int action, class_11908 event) {
        if (window != field_1678.method_22683().method_4490()) return;
        class_437 screen = field_1678.field_1755;
        if (screen != null) {
            // Releases never reach the screen here, unlike Minecraft, which passes them to the
            // screen's key-released handler.
            if (action != GLFW.GLFW_RELEASE) screen.method_25404(event);
            return;
        }
        if (action == GLFW.GLFW_REPEAT) return;
        class_304.set(event.comp_4795(), false, action == GLFW.GLFW_PRESS);
        if (action != GLFW.GLFW_PRESS) return;
        if (event.comp_4795() == GLFW.GLFW_KEY_F1) field_1678.field_1690.field_1842 = !field_1678.field_1690.field_1842;
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE && field_1678.field_1687 != null) field_1678.method_1507(new class_433(true));
        if (event.comp_4795() == GLFW.GLFW_KEY_E && field_1678.field_1687 != null) field_1678.method_1507(new class_465("Inventar"));
    }

    public void charTyped(long window, class_11905 event) {
        if (window == field_1678.method_22683().method_4490() && field_1678.field_1755 != null) {
            field_1678.field_1755.method_25400(event);
        }
    }

    /** The clipboard. */
    public String method_1460() {
        String s = GLFW.glfwGetClipboardString(field_1678.method_22683().method_4490());
        return s == null ? "" : s;
    }
}
