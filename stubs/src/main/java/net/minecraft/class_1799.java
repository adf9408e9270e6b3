// Stand-in for Minecraft's item stack: item, count and damage.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.AIR, 0);

    private final Item item;
    private final int count;
    private int damage;

    public class_1799(Item item) {
        this(item, 1);
    }

    public class_1799(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item item() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.AIR || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7963() {
        return item.maxDamage() > 0;
    }

    public int method_7936() {
        return item.maxDamage();
    }

    public int method_7919() {
        return damage;
    }

    /**
     * Stores the value unclamped, unlike Minecraft, which keeps damage between zero and the
     * maximum.
     */
    public void setDamage(int damage) {
        this.damage = damage;
    }

    public boolean method_31574(Item other) {
        return item == other;
    }

    public boolean method_31573(TagKey tag) {
        return item.tags().contains(tag);
    }

    @Override
    public String toString() {
        return count + " " + item.name();
    }
}
