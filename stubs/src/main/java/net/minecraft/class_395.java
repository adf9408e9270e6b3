// Stand-in for Minecraft's TrueType glyph provider: glyph advances from a FreeType face.
package net.minecraft;

import java.nio.ByteBuffer;

import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

public class class_395 {
    private final ByteBuffer data;
    private final FT_Face face;
    public final float size;
    public final float oversample;
    private final String skip;

    public class_395(ByteBuffer data, FT_Face face, float size, float oversample, float shiftX, float shiftY, String skip) {
        this.data = data;
        this.face = face;
        this.size = size;
        this.oversample = oversample;
        this.skip = skip;
        FreeType.FT_Set_Pixel_Sizes(face, 0, Math.round(size * oversample));
    }

    /** The advance of a glyph in GUI units, or -1 when the font lacks it. */
    public synchronized float advance(int codepoint) {
        if (skip.indexOf(codepoint) >= 0) return -1;
        int index = FreeType.FT_Get_Char_Index(face, codepoint);
        if (index == 0 || FreeType.FT_Load_Glyph(face, index, FreeType.FT_LOAD_NO_BITMAP) != 0) return -1;
        return face.glyph().advance().x() / 64f / oversample;
    }
}
