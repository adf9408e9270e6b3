// Stand-in for Minecraft's world options: seed, structures, bonus chest.
package net.minecraft;

public record class_5285(long seed, boolean structures, boolean bonusChest) {
}
