// Stand-in for Minecraft's living entity: hurt time, effects, equipment.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 implements class_11566 {
    public int field_6235;
    public float health = 20f;
    private final List<class_1293> effects = new ArrayList<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private boolean usingItem;

    public Collection<class_1293> method_6026() {
        return effects;
    }

    /**
     * Replaces any instance of the same effect outright, unlike Minecraft, which merges them and
     * keeps the higher amplifier or longer duration.
     */
    public void addEffect(class_1293 effect) {
        effects.removeIf(e -> e.method_5579().comp_349() == effect.method_5579().comp_349());
        effects.add(effect);
    }

    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? method_6047() : equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void setItemSlot(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return equipment.getOrDefault(class_1304.field_6173, class_1799.EMPTY);
    }

    public boolean method_6115() {
        return usingItem;
    }

    public void setUsingItem(boolean using) {
        usingItem = using;
    }

    /** Takes damage: the hurt time starts at 10 ticks. */
    public void hurt(float amount) {
        health -= amount;
        field_6235 = 10;
    }

    /** One tick: hurt time and effects count down. */
    public void tick() {
        if (field_6235 > 0) field_6235--;
        effects.removeIf(e -> !e.tick());
    }
}
