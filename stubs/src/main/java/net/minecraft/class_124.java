// Stand-in for Minecraft's text formatting codes (only bold is used).
package net.minecraft;

public enum class_124 {
    field_1067
}
