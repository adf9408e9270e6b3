// Stand-in for Minecraft's baked quad: the sprite it shows.
package net.minecraft;

public record class_777(class_1058 comp_3724) {
}
