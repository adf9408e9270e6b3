// Stand-in for Minecraft's difficulties.
package net.minecraft;

public enum class_1267 {
    field_5801, EASY, NORMAL, HARD
}
