// Stand-in for Minecraft's player skin: body, cape and elytra textures, model, secure flag.
package net.minecraft;

public record class_8685(class_12079.class_12081 comp_1626, class_12079.class_12081 comp_1627,
        class_12079.class_12081 comp_1628, String comp_1629, boolean comp_1630) {
}
