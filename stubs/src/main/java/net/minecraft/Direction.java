// Stand-in for Minecraft's direction (the four horizontal ones the mod names).
package net.minecraft;

public enum Direction {
    field_11043, field_11035, field_11034, field_11039
}
