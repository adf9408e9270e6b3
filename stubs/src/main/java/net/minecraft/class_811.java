// Stand-in for Minecraft's item display contexts.
package net.minecraft;

public enum class_811 {
    NONE, FIRST_PERSON_RIGHT_HAND, GUI
}
