// Stand-in for Minecraft's multi buffer source: one vertex buffer per render type.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 method_73477(class_12249 type);

    class class_4598 implements class_4597 {
        public final Map<class_12249, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 method_73477(class_12249 type) {
            // The vertex format is fixed here, whatever the type; in Minecraft each render type
            // sets its own.
            return buffers.computeIfAbsent(type, t -> class_289.method_1348()
                    .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576));
        }
    }
}
