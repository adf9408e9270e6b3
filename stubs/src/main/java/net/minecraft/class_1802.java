// Stand-in for Minecraft's items (those the mod or the stand-in world uses).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_1802 {
    public static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    public static final Item AIR = add("air", 0);
    public static final Item field_8805 = add("diamond_helmet", 363);
    public static final Item field_8058 = add("diamond_chestplate", 528);
    public static final Item field_8348 = add("diamond_leggings", 495);
    public static final Item field_8285 = add("diamond_boots", 429);
    public static final Item field_8288 = add("totem_of_undying", 0);
    public static final Item DIAMOND_SWORD = add("diamond_sword", 1561, class_3489.field_42611);
    public static final Item DIAMOND_AXE = add("diamond_axe", 1561, class_3489.field_42612);
    public static final Item APPLE = add("apple", 0);

    private class_1802() {
    }

    private static Item add(String name, int maxDamage, TagKey... tags) {
        // Tags are fixed at creation here, unlike the game, which loads item tags from data packs.
        Item item = new Item(name, maxDamage, Set.of(tags));
        BY_NAME.put(name, item);
        return item;
    }
}
