package dev.fenvebex.render;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.util.ColorUtil;

/** Farbpalette und Akzent-Helfer, alle Werte als ARGB. */
public final class Theme {

    // Fenster
    public static final int WINDOW = 0xF20C0F17;
    public static final int SIDEBAR = 0xFF0F121B;
    public static final int CARD = 0xFF161A25;
    public static final int CARD_HOVER = 0xFF1C2130;
    public static final int FIELD = 0xFF10131C;
    /**
     * The border is white at alpha 0x14, about 8 % coverage.
     */
    public static final int BORDER = 0x14FFFFFF;
    public static final int BORDER_STRONG = 0x26FFFFFF;

    // Text
    public static final int TEXT = 0xFFF2F4F8;
    public static final int TEXT_DIM = 0xFFA0A8B8;
    public static final int TEXT_MUTED = 0xFF5F6779;

    public static final int HUD_BG = 0x9A0A0D14;

    public static final int RED = 0xFFFF5C6C;

    public static final int GREEN = 0xFF3DDC97;

    private Theme() {}

    private static DesignModule design() {
        // Before the modules exist, null is returned and the fixed fallback colours are used.
        return FenveBex.modules() == null ? null : FenveBex.modules().get(DesignModule.class);
    }

    /** Primaere Akzentfarbe aus dem Design-Modul, bei Rainbow zeitabhaengig. */
    public static int accent() {
        DesignModule d = design();
        if (d == null) return 0xFF4F7CFF;
        if (d.rainbow.isOn()) {
            // The hue makes a full cycle every 6 s. accent2 runs 1.5 s ahead, a quarter turn.
            return ColorUtil.hsv((System.currentTimeMillis() % 6000) / 6000.0F, 0.6F, 1.0F);
        }
        return d.accent.argb();
    }

    /** Zweite Akzentfarbe (bei Rainbow um 1,5 s versetzt). */
    public static int accent2() {
        DesignModule d = design();
        if (d == null) return 0xFF8B5CFF;
        if (d.rainbow.isOn()) {
            return ColorUtil.hsv(((System.currentTimeMillis() + 1500) % 6000) / 6000.0F, 0.6F, 1.0F);
        }
        return d.accent2.argb();
    }

    /**
     * Interpoliert zwischen Akzent 1 und Akzent 2 im Ping-Pong: {@code t}
     * wird auf 0..2 gefaltet, ueber 1 laeuft der Verlauf zurueck.
     */
    public static int gradient(float t) {
        // The double modulo also folds negative t. Example: -0.5 becomes 1.5 and then reflects to
        // 0.5.
        t = ((t % 2.0F) + 2.0F) % 2.0F;
        if (t > 1.0F) t = 2.0F - t;
        return ColorUtil.lerp(accent(), accent2(), t);
    }

    /** Zeitlich wandernder Verlauf zwischen beiden Akzenten (Periode 4 s), um {@code offset} versetzt. */
    public static int wave(float offset) {
        // t runs through 0..2 every 4 s, so one full there-and-back between the accents.
        float t = ((System.currentTimeMillis() % 4000) / 2000.0F) + offset;
        return gradient(t);
    }
}
