// Stand-in for Minecraft's render pipelines.
package net.minecraft;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

/**
 * Pipelines here carry no shaders or uniforms, unlike Minecraft's.
 */
public final class class_10799 {
    /** Textured GUI quads. */
    public static final RenderPipeline field_56883 = RenderPipeline.builder()
            .withLocation(class_2960.method_60655("minecraft", "pipeline/gui_textured"))
            .withBlend(BlendFunction.TRANSLUCENT)
            .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382).build();
    /** The shared snippet of matrix uniforms. */
    public static final RenderPipeline.Snippet field_60125 = new RenderPipeline.Snippet("matrices_projection");

    private class_10799() {
    }
}
