// Stand-in for Minecraft's player inventory: 36 slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];
    /** The selected hotbar slot (0..8). */
    public int selected;

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int i) {
        return slots[i];
    }

    public void set(int i, class_1799 stack) {
        slots[i] = stack;
    }

    /** Puts the stack into the first empty slot; false when full. */
    public boolean add(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }
}
