// Stand-in for Minecraft's mouse handler: GLFW buttons, motion and wheel to the screen, else to the game.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final class_310 field_1779;
    private double x;
    private double y;
    private double turnX;
    private double turnY;
    private int pressed = -1;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void setup(long window) {
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> method_1601(w, new class_11910(button, mods), action));
        GLFW.glfwSetCursorPosCallback(window, this::onMove);
        GLFW.glfwSetScrollCallback(window, this::method_1598);
    }

    /**
     * Reads where the pointer is: after a grab or release GLFW moves it without an event, and it drops a motion
     * event that ends where it last put the pointer.
     */
    public void syncCursor() {
        double[] cx = new double[1], cy = new double[1];
        GLFW.glfwGetCursorPos(field_1779.method_22683().method_4490(), cx, cy);
        x = cx[0];
        y = cy[0];
    }

    private double guiX() {
        class_1041 win = field_1779.method_22683();
        return x * win.method_4486() / win.method_4480();
    }

    private double guiY() {
        class_1041 win = field_1779.method_22683();
        return y * win.method_4502() / win.method_4507();
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public void method_1601(long window, class_11910 info, int action) {
        if (window != field_1779.method_22683().method_4490()) return;
        class_437 screen = field_1779.field_1755;
        if (screen != null) {
            syncCursor();
            class_11909 click = new class_11909(guiX(), guiY(), info);
            if (action == GLFW.GLFW_PRESS) {
                pressed = info.comp_4801();
                screen.method_25402(click, false);
            } else {
                pressed = -1;
                screen.method_25406(click);
            }
            return;
        }
        class_304.set(info.comp_4801(), true, action == GLFW.GLFW_PRESS);
        // Attacks at once on the press. Minecraft instead records the click on the key mapping and
        // starts the attack when it handles key bindings on the next tick.
        if (action == GLFW.GLFW_PRESS && info.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) field_1779.startAttack();
    }

    public void method_1598(long window, double dx, double dy) {
        if (window != field_1779.method_22683().method_4490()) return;
        class_437 screen = field_1779.field_1755;
        if (screen != null) {
            syncCursor();
            screen.method_25401(guiX(), guiY(), dx, dy);
        } else if (field_1779.field_1724 != null && dy != 0) {
            // The wheel in the world picks the hotbar slot.
            class_1661 inv = field_1779.field_1724.method_31548();
            inv.selected = Math.floorMod(inv.selected - (int) Math.signum(dy), 9);
        }
    }

    private void onMove(long window, double nx, double ny) {
        double dx = nx - x;
        double dy = ny - y;
        x = nx;
        y = ny;
        class_437 screen = field_1779.field_1755;
        if (screen != null) {
            if (pressed >= 0) {
                class_1041 win = field_1779.method_22683();
                screen.method_25403(new class_11909(guiX(), guiY(), new class_11910(pressed, 0)),
                        dx * win.method_4486() / win.method_4480(), dy * win.method_4502() / win.method_4507());
            }
        } else if (field_1779.field_1724 != null) {
            turnX += dx;
            turnY += dy;
        }
    }

    /** Once per frame: turns the player by the motion since the last frame. */
    public void method_1606() {
        class_746 player = field_1779.field_1724;
        if (player != null && field_1779.field_1755 == null && (turnX != 0 || turnY != 0)) {
            // Turns by the raw pixel motion. Minecraft first scales it by the mouse sensitivity
            // option.
            player.method_5872(turnX, turnY);
        }
        turnX = 0;
        turnY = 0;
    }
}
