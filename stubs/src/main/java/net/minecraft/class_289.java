// Stand-in for Minecraft's tessellator: hands out buffer builders.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    /**
     * Fresh buffer each call; Minecraft reuses one.
     */
    public class_287 method_60827(VertexFormat.class_5596 mode, VertexFormat format) {
        return new class_287(class_9799.method_72201(4096), mode, format);
    }
}
