package dev.fenvebex.util;

/** Helfer fuer ARGB-Farben als int. */
public final class ColorUtil {

    private ColorUtil() {}

    public static int alpha(int argb) {
        return argb >>> 24;
    }

    /** Ersetzt den Alpha-Kanal (0..255). */
    public static int withAlpha(int argb, int alpha) {
        return (alpha & 0xFF) << 24 | (argb & 0xFFFFFF);
    }

    /** Multipliziert den Alpha-Kanal mit factor (0..1). */
    public static int fade(int argb, float factor) {
        return withAlpha(argb, (int) (alpha(argb) * factor));
    }

    /** Mischt a und b pro Kanal, einschliesslich Alpha; t = 0 gibt a, t = 1 gibt b. */
    public static int lerp(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = a >>> shift & 0xFF;
            int cb = b >>> shift & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    /** HSV (alle 0..1, der Farbton laeuft im Kreis) zu deckendem ARGB. */
    public static int hsv(float h, float s, float v) {
        float hh = (h - (float) Math.floor(h)) * 6f;
        int sector = (int) hh % 6;
        float f = hh - (int) hh;
        float p = v * (1f - s);
        float q = v * (1f - s * f);
        float t = v * (1f - s * (1f - f));
        float r, g, b;
        switch (sector) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            default -> { r = v; g = p; b = q; }
        }
        return 0xFF000000 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }

    /** ARGB zu {h, s, v}, alle 0..1; Alpha wird ignoriert. */
    public static float[] toHsv(int argb) {
        float r = (argb >> 16 & 0xFF) / 255f;
        float g = (argb >> 8 & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0;
        if (d > 0) {
            if (max == r) h = (g - b) / d;
            else if (max == g) h = 2 + (b - r) / d;
            else h = 4 + (r - g) / d;
            h /= 6f;
            if (h < 0) h += 1f;
        }
        return new float[] {h, max == 0 ? 0 : d / max, max};
    }

    /** Zieht die Farbe um amount (0..1) Richtung Weiss; Alpha bleibt. */
    public static int brighten(int argb, float amount) {
        return lerp(argb, argb | 0x00FFFFFF, amount);
    }

    /** Zieht die Farbe um amount (0..1) Richtung Schwarz; Alpha bleibt. */
    public static int darken(int argb, float amount) {
        return lerp(argb, argb & 0xFF000000, amount);
    }
}
