// Stand-in for Minecraft's game types.
package net.minecraft;

public enum class_1934 {
    SURVIVAL, field_9220, ADVENTURE, SPECTATOR
}
