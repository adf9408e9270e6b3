// Stand-in for Minecraft's tag key.
package net.minecraft;

public record TagKey(class_2960 id) {
}
