// Stand-in for Minecraft's block outline render state: the block's position and shape.
package net.minecraft;

public record class_12074(class_2338 comp_4932, VoxelShape comp_4935) {
}
