// Stand-in for Minecraft's widget text output: where a widget draws its label.
package net.minecraft;

public record class_12225(class_332 graphics, class_327 font, int x, int y, int width, int height) {
}
