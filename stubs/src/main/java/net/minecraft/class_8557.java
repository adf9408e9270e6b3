// Stand-in for Minecraft's TrueType font definition: loads the font file into a glyph provider.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

public record class_8557(class_2960 comp_1524, float size, float oversample, float shiftX, float shiftY, String skip) {
    private static long library;

    public class_395 method_51759(class_3300 manager) throws IOException {
        ByteBuffer data;
        try (InputStream in = manager.open(class_2960.method_60655(comp_1524.method_12836(), "font/" + comp_1524.method_12832()))) {
            byte[] bytes = in.readAllBytes();
            data = MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
        }
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer out = stack.mallocPointer(1);
            synchronized (class_8557.class) {
                if (library == 0L) {
                    if (FreeType.FT_Init_FreeType(out) != 0) throw new IOException("FreeType");
                    library = out.get(0);
                }
            }
            if (FreeType.FT_New_Memory_Face(library, data, 0, out) != 0) {
                MemoryUtil.memFree(data);
                throw new IOException("Keine TrueType-Schrift: " + comp_1524);
            }
            return new class_395(data, FT_Face.create(out.get(0)), size, oversample, shiftX, shiftY, skip);
        }
    }
}
