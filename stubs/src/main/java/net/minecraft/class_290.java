// Stand-in for Minecraft's vertex formats.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_290 {
    /** Position (3 floats) and colour (4 bytes). */
    public static final VertexFormat field_1576 = new VertexFormat("position_color", 16);

    private class_290() {
    }
}
