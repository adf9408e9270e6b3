// Stand-in for Minecraft's key event: key code, scan code and modifiers.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public record class_11908(int comp_4795, int scancode, int modifiers) {
    public boolean method_74240() {
        return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
    }

    /** Ctrl+V. */
    public boolean method_74243() {
        return method_74240() && comp_4795 == GLFW.GLFW_KEY_V;
    }
}
