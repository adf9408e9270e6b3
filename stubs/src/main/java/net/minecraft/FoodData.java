// Stand-in for Minecraft's food data.
package net.minecraft;

public class FoodData {
    private int food = 20;

    public int method_7586() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }
}
