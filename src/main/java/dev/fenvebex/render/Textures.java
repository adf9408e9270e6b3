package dev.fenvebex.render;

import dev.fenvebex.FenveBex;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Erzeugt die meisten Texturen zur Laufzeit; nur Logo und Schriftzug
 * kommen als PNG aus dem Jar. Die generierten Texturen tragen ihr Muster
 * im Alpha-Kanal.
 */
public final class Textures {

    /**
     * All generated ids live under "fenvebex:dyn/".
     */
    public static final class_2960 GLOW = id("glow");
    public static final class_2960 VIGNETTE = id("vignette");

    /** Weicher Schlagschatten fuer Fenster. */
    public static final class_2960 SHADOW = id("shadow");
    public static final int SHADOW_SIZE = 64;
    /**
     * SHADOW_EDGE must stay below half of SHADOW_SIZE, or the opaque inner box disappears.
     */
    public static final int SHADOW_EDGE = 24;

    private static boolean loaded;
    /**
     * The 1x1 defaults give an aspect of 1.0 and make hasTitle false until the image has loaded.
     */
    private static int logoW = 1, logoH = 1;
    private static int titleW = 1, titleH = 1;

    private static class_2960 id(String path) {
        return class_2960.method_60655(FenveBex.MOD_ID, "dyn/" + path);
    }

    /** Registriert alle festen Texturen beim ersten Aufruf. */
    public static void ensureLoaded() {
        if (loaded) return;
        // The flag is set before registering, so a failure part way through is never retried.
        loaded = true;
        register(GLOW, radial(128, 2.2F));
        register(VIGNETTE, vignette(256));
        register(SHADOW, shadow());

        // LOGO and TITLE are declared below but are already set, because class initialisation
        // completes before this method can run.
        class_1011 logo = fromJar("/assets/fenvebex/textures/gui/logo.png");
        if (logo != null) {
            logoW = logo.method_4307();
            logoH = logo.method_4323();
            register(LOGO, logo);
        }

        class_1011 title = fromJar("/assets/fenvebex/textures/gui/title.png");
        if (title != null) {
            titleW = title.method_4307();
            titleH = title.method_4323();
            register(TITLE, title);
        }
    }

    /** Das Schriftzug-Bild aus dem Jar. */
    public static final class_2960 TITLE = id("title");

    public static boolean hasTitle() {
        // A title image only 1 pixel wide counts as absent.
        return titleW > 1;
    }

    public static float titleAspect() {
        return (float) titleW / titleH;
    }

    /** Das Logo-Bild aus dem Jar. */
    public static final class_2960 LOGO = id("logo");

    public static float logoAspect() {
        return (float) logoW / logoH;
    }

    private static void register(class_2960 id, class_1011 image) {
        class_310.method_1551().method_1531().method_4616(id, new SmoothTexture(id.toString(), image));
    }

    /** Laedt ein mitgeliefertes PNG; null, wenn es fehlt oder nicht lesbar ist. */
    private static class_1011 fromJar(String path) {
        try (InputStream in = Textures.class.getResourceAsStream(path)) {
            if (in == null) return null;
            // Both a missing resource and a read or decode error give null. The stream is closed
            // by the try block.
            return class_1011.method_4309(in);
        } catch (Exception e) {
            FenveBex.LOGGER.warn("Textur {} konnte nicht geladen werden", path, e);
            return null;
        }
    }

    // --------------------------------------------------------------
    // Abgerundete Ecken
    // --------------------------------------------------------------

    private static final Map<Integer, class_2960> CORNERS = new HashMap<>();

    /**
     * Weisse Viertelscheibe mit Radius {@code r} und weichem Rand; der
     * Mittelpunkt liegt in der rechten unteren Ecke der Textur. Pro Radius
     * wird die Textur einmal erzeugt und dann wiederverwendet.
     */
    public static class_2960 corner(int r) {
        // One texture per radius, built on first request. Registration runs inside
        // computeIfAbsent, so it must not call corner again.
        return CORNERS.computeIfAbsent(r, radius -> {
            class_2960 id = id("corner_" + radius);
            class_1011 img = new class_1011(radius, radius, true);
            for (int y = 0; y < radius; y++) {
                for (int x = 0; x < radius; x++) {
                    // Distanz zum Scheibenmittelpunkt in der rechten unteren Ecke der Textur
                    double dx = radius - (x + 0.5);
                    double dy = radius - (y + 0.5);
                    double d = Math.sqrt(dx * dx + dy * dy);
                    // This gives a 1-pixel soft edge: d = r - 0.5 is fully opaque and d = r + 0.5
                    // is fully transparent.
                    float a = clamp((float) (radius - d + 0.5));
                    // The cast truncates, so coverage 0.999 becomes alpha 254. The colour is
                    // always white.
                    img.method_61941(x, y, ((int) (a * 255) << 24) | 0xFFFFFF);
                }
            }
            register(id, img);
            return id;
        });
    }

    // --------------------------------------------------------------
    // Ringe
    // --------------------------------------------------------------

    private static final Map<Long, class_2960> RINGS = new HashMap<>();

    /**
     * Weisser Viertelring mit Aussenradius {@code r} und Staerke {@code t},
     * weiche Raender innen und aussen. Pro Kombination wird die Textur
     * einmal erzeugt.
     */
    public static class_2960 ring(int r, int t) {
        // r goes in the high 32 bits and t in the low 32. t must not be negative, or sign
        // extension overwrites r's bits.
        long key = ((long) r << 32) | t;
        return RINGS.computeIfAbsent(key, k -> {
            class_2960 id = id("ring_" + r + "_" + t);
            class_1011 img = new class_1011(r, r, true);
            for (int y = 0; y < r; y++) {
                for (int x = 0; x < r; x++) {
                    double dx = r - (x + 0.5);
                    double dy = r - (y + 0.5);
                    double d = Math.sqrt(dx * dx + dy * dy);
                    float outer = clamp((float) (r - d + 0.5));
                    // Example: r = 10, t = 2 is fully opaque for d between 8.5 and 9.5. If t is at
                    // least r, the inner edge vanishes and a quarter disk remains.
                    float inner = clamp((float) (r - t - d + 0.5));
                    float a = clamp(outer - inner);
                    img.method_61941(x, y, ((int) (a * 255) << 24) | 0xFFFFFF);
                }
            }
            register(id, img);
            return id;
        });
    }

    // --------------------------------------------------------------
    // Generatoren
    // --------------------------------------------------------------

    /** Weisser radialer Verlauf: hell in der Mitte, weich nach aussen (Alpha faellt ab). */
    private static class_1011 radial(int size, float power) {
        class_1011 img = new class_1011(size, size, true);
        float c = size / 2.0F;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = (x + 0.5F - c) / c;
                float dy = (y + 0.5F - c) / c;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                // The power 2.2 makes alpha drop steeply from the centre. Everything at d of 1 or
                // more, including the corners, is fully transparent.
                float a = (float) Math.pow(clamp(1.0F - d), power);
                img.method_61941(x, y, ((int) (a * 255.0F) << 24) | 0x00FFFFFF);
            }
        }
        return img;
    }

    /** Schwarz rundherum, sanft in die Mitte ausgeblendet. */
    private static class_1011 vignette(int size) {
        class_1011 img = new class_1011(size, size, true);
        float c = size / 2.0F;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = (x + 0.5F - c) / c;
                float dy = (y + 0.5F - c) / c;
                // Dividing by 1.41 brings the corner distance to about 1. Alpha stays 0 inside d <
                // 0.35.
                float d = (float) Math.sqrt(dx * dx + dy * dy) / 1.41F;
                float a = (float) Math.pow(clamp((d - 0.35F) / 0.65F), 1.6F);
                img.method_61941(x, y, ((int) (a * 255.0F) << 24));
            }
        }
        return img;
    }

    /** Schwarz, voll deckend im inneren Kasten (e..s-e); nach aussen faellt Alpha quadratisch ab. */
    private static class_1011 shadow() {
        int s = SHADOW_SIZE;
        int e = SHADOW_EDGE;
        class_1011 img = new class_1011(s, s, true);
        for (int y = 0; y < s; y++) {
            for (int x = 0; x < s; x++) {
                float px = x + 0.5F;
                float py = y + 0.5F;
                // This is the distance outside the inner box. With 64 and 24 the box spans 24..40,
                // is fully opaque there, and fades to 0 at 24 px away.
                float dx = Math.max(Math.max(e - px, px - (s - e)), 0.0F);
                float dy = Math.max(Math.max(e - py, py - (s - e)), 0.0F);
                float d = (float) Math.sqrt(dx * dx + dy * dy) / e;
                float a = (float) Math.pow(clamp(1.0F - d), 2.0F);
                img.method_61941(x, y, ((int) (a * 255.0F) << 24));
            }
        }
        return img;
    }

    private static float clamp(float v) {
        return v < 0.0F ? 0.0F : v > 1.0F ? 1.0F : v;
    }

    private Textures() {}
}
