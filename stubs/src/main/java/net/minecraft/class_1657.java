// Stand-in for Minecraft's player: inventory, food, spectator.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final FoodData food = new FoodData();
    private boolean spectator;

    public class_1661 method_31548() {
        return inventory;
    }

    public FoodData method_7344() {
        return food;
    }

    public boolean method_7325() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public void setItemSlot(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.set(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.selected);
    }
}
