// Stand-in for Minecraft's voxel shape: the boxes of a block's shape.
package net.minecraft;

import java.util.List;

public record VoxelShape(List<class_238> method_1090) {
}
