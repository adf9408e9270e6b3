// Stand-in for Minecraft's resource key: a registry entry's id.
package net.minecraft;

public record ResourceKey<T>(class_2960 method_29177) {
}
