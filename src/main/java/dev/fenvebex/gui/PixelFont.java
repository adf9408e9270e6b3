/*
 * Renders text with a fixed 3×5 bitmap glyph table, drawing one px-sized square per set pixel
 * through Render2D.rect. Each character advances 4 pixel units, which is 3 glyph columns plus one
 * gap. Characters missing from the table draw nothing but still advance. Glyphs exist only for the
 * digits, '%', 'L', 'A', 'D', 'E', '.' and space.
 */
package dev.fenvebex.gui;

import dev.fenvebex.render.Render2D;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_332;

/**
 * Winziges 3×5-Pixel-Font.
 * Wird gebraucht, solange die normale Schrift noch nicht bereit ist
 * (z. B. auf dem ersten Ladebild) — dann erscheint trotzdem
 * Text statt einer leeren Zeile.
 */
public final class PixelFont {
    private PixelFont() {}

    /**
     * Each value holds five row strings of three '0' or '1' characters, top row first; draw reads
     * column c of row r.
     */
    private static final Map<Character, String[]> GLYPHS = new HashMap<>();

    static {
        put('0', "111", "101", "101", "101", "111");
        put('1', "010", "110", "010", "010", "111");
        put('2', "111", "001", "111", "100", "111");
        put('3', "111", "001", "111", "001", "111");
        put('4', "101", "101", "111", "001", "001");
        put('5', "111", "100", "111", "001", "111");
        put('6', "111", "100", "111", "101", "111");
        put('7', "111", "001", "010", "010", "010");
        put('8', "111", "101", "111", "101", "111");
        put('9', "111", "101", "111", "001", "111");
        put('%', "101", "001", "010", "100", "101");
        put('L', "100", "100", "100", "100", "111");
        put('A', "010", "101", "111", "101", "101");
        put('D', "110", "101", "101", "101", "110");
        put('E', "111", "100", "110", "100", "111");
        put('.', "000", "000", "000", "000", "010");
        put(' ', "000", "000", "000", "000", "000");
    }

    private static void put(char c, String... rows) {
        GLYPHS.put(c, rows);
    }

    /** Breite eines Texts bei Pixelgroesse {@code px}. */
    public static float width(String text, float px) {
        // 4 units per character minus the trailing gap; for example, "37%" at px 1 gives 3 * 4 - 1
        // = 11. An empty string yields -px.
        return text.length() * 4 * px - px;
    }

    /** Zeichnet Text mit Obere-linke-Ecke bei (x, y), Pixelgroesse {@code px}. */
    public static void draw(class_332 g, String text, float x, float y, float px, int color, boolean alignRight) {
        // Right alignment moves the start left by the text width, so the last glyph ends at x.
        float cx = alignRight ? x - width(text, px) : x;
        for (int i = 0; i < text.length(); i++) {
            // Lookup is case-sensitive, so lowercase letters have no entry and leave blank space.
            String[] rows = GLYPHS.get(text.charAt(i));
            if (rows != null) {
                for (int r = 0; r < rows.length; r++) {
                    for (int c = 0; c < 3; c++) {
                        if (rows[r].charAt(c) == '1') {
                            Render2D.rect(g, cx + c * px, y + r * px, px, px, color);
                        }
                    }
                }
            }
            cx += 4 * px;
        }
    }
}
