// Stand-in for Minecraft's delta tracker: the partial tick of this frame.
package net.minecraft;

public record class_9779(float partialTick) {
}
