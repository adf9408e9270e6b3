// Stand-in for Minecraft's key mapping: bound to a key (or mouse button), down while held or toggled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private final boolean mouse;
    private final BooleanSupplier toggle;
    private boolean down;

    public class_304(String name, int key, boolean mouse, BooleanSupplier toggle) {
        this.name = name;
        this.key = key;
        this.mouse = mouse;
        this.toggle = toggle;
        ALL.add(this);
    }

    public boolean method_1434() {
        return down;
    }

    public void method_23481(boolean down) {
        this.down = down;
    }

    public String name() {
        return name;
    }

    /** A press or release of a key or mouse button reaches every mapping bound to it. */
    public static void set(int key, boolean mouse, boolean pressed) {
        for (class_304 k : ALL) {
            if (k.key != key || k.mouse != mouse) continue;
            if (k.toggle.getAsBoolean()) {
                if (pressed) k.down = !k.down;
            } else {
                k.down = pressed;
            }
        }
    }

    /** Releases every held (not toggled) mapping, e.g. when a screen opens. */
    public static void releaseAll() {
        for (class_304 k : ALL) if (!k.toggle.getAsBoolean()) k.down = false;
    }
}
