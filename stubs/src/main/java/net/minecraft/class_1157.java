// Stand-in for Minecraft's tutorial steps.
package net.minecraft;

public enum class_1157 {
    MOVEMENT, field_5653
}
