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

    /** The main hand is the selected hotbar slot (slot 0). */
    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }
}
