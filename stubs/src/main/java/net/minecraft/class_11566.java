// Stand-in for Minecraft's item owner (who holds the rendered item).
package net.minecraft;

public interface class_11566 {
}
