// Stand-in for Minecraft's buffer builder: writes position/colour vertices into bytes.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public class class_287 implements class_4588 {
    private final class_9799 buffer;
    private final VertexFormat format;
    private int vertices;

    public class_287(class_9799 buffer, VertexFormat.class_5596 mode, VertexFormat format) {
        this.buffer = buffer;
        this.format = format;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        buffer.ensure(format.getVertexSize());
        buffer.bytes.putFloat(x).putFloat(y).putFloat(z);
        vertices++;
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        buffer.bytes.putInt(argb);
        return this;
    }

    public int vertexCount() {
        return vertices;
    }

    /** The mesh, or null when nothing was written. */
    public class_9801 method_60794() {
        return vertices == 0 ? null : new class_9801(buffer.bytes.duplicate().flip(), vertices);
    }

    /** The mesh; throws when nothing was written. */
    public class_9801 method_60800() {
        class_9801 mesh = method_60794();
        if (mesh == null) throw new IllegalStateException("Leerer Puffer");
        return mesh;
    }
}
