/*
 * Paints an animated night-sky menu background. ensure must run first: it builds the star and
 * mountain images once from fixed seeds, registers them, and registers an empty aurora image.
 * render then draws, in order, a two-band gradient, two star layers, a glow, the aurora, a
 * shooting star and optionally two mountain layers, shifting each layer by px/py times a per-layer
 * factor so nearer layers move further. updateAurora repaints the aurora image at most every 25 ms
 * by summing three curtain calls per column. The shooting-star state lives in static fields that
 * drawShootingStar advances on each frame.
 */
package dev.fenvebex.gui.background;

import dev.fenvebex.FenveBex;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.SmoothTexture;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.class_1011;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Nachthimmel-Szene: gestufte Himmel-Verlaufsflaeche, mehrschichtige
 * Sternenfelder, eine animierte Nordlicht-Textur, Sternschnuppen und
 * parallaxe Bergketten-Silhouetten.
 */
final class NightScene {

    /**
     * No instances exist; all state is static, so every caller shares one scene and one set of
     * textures.
     */
    private NightScene() {
    }

    /**
     * ensure sets this flag before it registers anything, so registration is attempted at most
     * once per process.
     */
    private static boolean ready;

    private static final class_2960 STARS_A = FenveBex.id("dyn/menu_stars_a");
    private static final class_2960 STARS_B = FenveBex.id("dyn/menu_stars_b");
    private static final class_2960 AURORA = FenveBex.id("dyn/menu_aurora");
    private static final class_2960 MOUNTAINS_FAR = FenveBex.id("dyn/menu_mountains_far");
    private static final class_2960 MOUNTAINS_NEAR = FenveBex.id("dyn/menu_mountains_near");

    /**
     * Aurora image size in pixels; updateAurora writes every pixel on each repaint, and curtain
     * maps row y to v = y / AH.
     */
    private static final int AW = 320;
    private static final int AH = 160;

    private static SmoothTexture auroraTexture;
    /**
     * Wall-clock milliseconds of the last aurora repaint; it starts at 0, so the first call always
     * repaints.
     */
    private static long lastAuroraUpdate;

    // Sternschnuppen-Zustand
    private static final float[] shoot = new float[5]; // x0,y0,dx,dy,progress (<=0 = inaktiv)
    /**
     * Seconds until the next shooting star may start; it counts down only while no star is active,
     * using the capped frame delta.
     */
    private static float shootTimer = 2.0f;
    private static final Random RANDOM = new Random();

    private static void ensure() {
        if (ready) {
            return;
        }
        ready = true;
        // The fixed seeds make the star and mountain images identical on every run; the far range
        // has its ridge between 40% and 62% of the image height, the near range between 62% and
        // 86%.
        class_1060 tm = class_310.method_1551().method_1531();
        tm.method_4616(STARS_A, new SmoothTexture("menu_stars_a", stars(0x1L, 520)));
        tm.method_4616(STARS_B, new SmoothTexture("menu_stars_b", stars(0x2L, 260)));
        tm.method_4616(MOUNTAINS_FAR, new SmoothTexture("menu_mountains_far", mountains(0x0bL, 0xff10_1a3c, 0.40f, 0.62f)));
        tm.method_4616(MOUNTAINS_NEAR, new SmoothTexture("menu_mountains_near", mountains(0x17L, 0xff06_0914, 0.62f, 0.86f)));
        // The aurora image starts empty; updateAurora fills it before it is first drawn in render.
        auroraTexture = new SmoothTexture("menu_aurora", new class_1011(AW, AH, true));
        tm.method_4616(AURORA, auroraTexture);
    }

    /**
     * colors must hold at least two entries, because curtain reads colors[0] and colors[1]; t
     * drives every aurora and twinkle phase, and draw order is back to front.
     */
    static void render(class_332 g, int w, int h, float px, float py, float t, int[] colors, boolean mountains) {
        ensure();

        // Himmel-Verlauf: zwei Stufen simulieren sanften Uebergang.
        Render2D.gradientV(g, 0, 0, w, h * 0.62f, 0xff02_030a, 0xff0a_1236);
        // The lower band begins where the upper one ends, at 0.62h; the extra pixel of height
        // covers a rounding gap at the bottom edge.
        Render2D.gradientV(g, 0, h * 0.62f, w, h * 0.38f + 1, 0xff0a_1236, 0xff14_1b45);

        // Layers are drawn m pixels larger on each side so that parallax shifts stay hidden; for
        // STARS_A a shift of px * 10 stays within the margin while |px| <= 2.4.
        float m = 24;

        // Sternenfeld am Himmel, leicht parallaxisch.
        Render2D.texture(g, STARS_A, -m - px * 10, -m - py * 10, w + 2 * m, h + 2 * m, 0xffffffff);
        // Zweite Sternen-Ebene funkelt leicht.
        int twinkle = (int) (0x96 + 0x69 * class_3532.method_15374(t * 1.7f));
        Render2D.texture(g, STARS_B, -m - px * 18, -m - py * 18, w + 2 * m, h + 2 * m, ColorUtil.withAlpha(0xffffffff, twinkle));

        // Mondlicht-Glow.
        Render2D.glow(g, w * 0.5f - px * 20, h * 0.78f, Math.max(w, h) * 0.55f, ColorUtil.withAlpha(colors[0], 34));

        // Nordlicht.
        updateAurora(t, colors);
        // The aurora band is 4m wider than the screen and is placed at 2% of the height, with its
        // own parallax factors.
        Render2D.texture(g, AURORA, -2 * m - px * 26, h * 0.02f - py * 16, w + 4 * m, h * 0.78f, 0xffffffff);

        // Sternschnuppen.
        drawShootingStar(g, w, h);

        if (mountains) {
            // Mountains take 34% of the height; for h = 720, mh = 244.8 and the far layer starts
            // near y = 455.6 - py * 10. The near layer is m pixels taller than needed, so a
            // positive py shift does not expose the bottom edge.
            float mh = h * 0.34f;
            float cropTop = 1.08f;
            Render2D.texture(g, MOUNTAINS_FAR, -2 * m - px * 34, h - mh * cropTop - py * 10, w + 4 * m, mh * cropTop + 2, 0xffffffff);
            Render2D.texture(g, MOUNTAINS_NEAR, -3 * m - px * 60, h - mh * 0.78f - py * 16, w + 6 * m, mh * 0.78f + m, 0xffffffff);
        }
    }

    /** Sternenfeld mit weicher Dichteverteilung (mehr Sterne im oberen Bereich). */
    private static class_1011 stars(long seed, int count) {
        // Rows use r^1.4 * 0.85h, which biases stars toward the top and leaves the lowest 15%
        // empty; for example r = 0.5 gives 0.379 * 612 ≈ 232.
        int w = 1280;
        int h = 720;
        class_1011 img = new class_1011(w, h, true);
        Random r = new Random(seed);
        for (int i = 0; i < count; i++) {
            int x = r.nextInt(w);
            int y = (int) (Math.pow(r.nextFloat(), 1.4) * h * 0.85f);
            float pick = r.nextFloat();
            // About 65% of stars get the first colour, 20% the second and 15% the third.
            int color = pick < 0.65f ? 0xffffff : pick < 0.85f ? 0xbfd6ff : 0xffe6bf;
            // Alpha ranges from 90 to 255 inclusive.
            int a = 90 + r.nextInt(166);
            // About 8% of stars get a plus-shaped halo at half alpha and diagonal pixels at one
            // fifth; put drops any halo pixel that falls off the image.
            boolean big = r.nextFloat() < 0.08f;
            put(img, x, y, color, a);
            if (big) {
                put(img, x + 1, y, color, a / 2);
                put(img, x - 1, y, color, a / 2);
                put(img, x, y + 1, color, a / 2);
                put(img, x, y - 1, color, a / 2);
                put(img, x + 1, y + 1, color, a / 5);
                put(img, x - 1, y - 1, color, a / 5);
                put(img, x + 1, y - 1, color, a / 5);
                put(img, x - 1, y + 1, color, a / 5);
            }
        }
        return img;
    }

    /**
     * Coordinates outside the image are ignored; alpha passes through method_15340 with bounds 0
     * and 255 before it is packed into the top byte, so rgb must fit in 24 bits.
     */
    private static void put(class_1011 img, int x, int y, int rgb, int a) {
        if (x >= 0 && y >= 0 && x < img.method_4307() && y < img.method_4323()) {
            img.method_61941(x, y, (class_3532.method_15340(a, 0, 255) << 24) | rgb);
        }
    }

    /** Parallax-Bergsilhouette mit weicher Kante. */
    private static class_1011 mountains(long seed, int color, float minRidge, float maxRidge) {
        // Each of the 1024 columns gets one ridge height from five octaves of waves; every row
        // from the ridge downward is filled.
        int w = 1024;
        int h = 256;
        class_1011 img = new class_1011(w, h, true);
        Random r = new Random(seed);
        // Zufaellig phasenverschobene, ueberlagerte Sinuswellen = glaubhafte Ketten.
        float[] f = new float[5];
        float[] p = new float[5];
        for (int i = 0; i < 5; i++) {
            // Octave i runs 2^i * (1.5 to 2.5) cycles across the width; for example, i = 2 gives 6
            // to 10 cycles.
            f[i] = (float) (Math.pow(2, i) * (1.5 + r.nextFloat()));
            p[i] = r.nextFloat() * (float) (Math.PI * 2);
        }
        for (int x = 0; x < w; x++) {
            float u = (float) x / w;
            float n = 0;
            float amp = 1;
            float total = 0;
            for (int i = 0; i < 5; i++) {
                n += class_3532.method_15374(u * f[i] * (float) (Math.PI * 2) + p[i]) * amp;
                total += amp;
                amp *= 0.5f;
            }
            n = n / total * 0.5f + 0.5f;
            // A high n puts the ridge nearer the top; for n = 1 the far range's ridge is at row
            // 0.40 * 256 = 102.
            float ridgeNorm = minRidge + (maxRidge - minRidge) * (1 - n);
            int ridge = (int) (h * ridgeNorm);
            for (int y = 0; y < h; y++) {
                int a;
                // Rows above the ridge stay unwritten, the row just above it gets partial alpha
                // 110, and everything below is opaque.
                if (y < ridge - 1) {
                    a = 0;
                } else if (y == ridge - 1) {
                    a = 110; // anti-aliasierte Kante
                } else {
                    a = 255;
                }
                if (a > 0) {
                    img.method_61941(x, y, (a << 24) | (color & 0xffffff));
                }
            }
        }
        return img;
    }

    /** Nordlicht: ueberlagerte, wellige Vorhaenge in den uebergebenen Farben. */
    private static void updateAurora(float t, int[] colors) {
        // Throttling uses the wall clock, not t, which limits repaints to about 40 per second
        // whatever the frame rate.
        long now = System.currentTimeMillis();
        if (now - lastAuroraUpdate < 25) {
            return;
        }
        lastAuroraUpdate = now;
        class_1011 img = auroraTexture.method_4525();
        // lastAuroraUpdate is already updated here, so a missing image is retried only after the
        // next 25 ms.
        if (img == null) {
            return;
        }
        // Each row keeps colour sums weighted by alpha plus the sum of the weights; the buffer is
        // cleared again for every column.
        float[] col = new float[AW * 4];
        for (int x = 0; x < AW; x++) {
            float u = x / (float) AW;
            Arrays.fill(col, 0);
            // The three curtains differ in time speed (1, 0.8, 1.15), phase offset (0, 2.3, 4.1)
            // and strength (1, 0.65, 0.45).
            curtain(col, u, t, 0.0f, 1.0f, colors);
            curtain(col, u, t * 0.8f, 2.3f, 0.65f, colors);
            curtain(col, u, t * 1.15f, 4.1f, 0.45f, colors);
            for (int y = 0; y < AH; y++) {
                // Opacity is the summed weight capped at 1, while colour is the weighted average
                // (sum / weight), so overlapping curtains blend by strength; rows with weight of
                // at most 0.004 become pixel 0.
                float a = Math.min(1, col[y * 4 + 3]);
                int pixel = 0;
                if (a > 0.004f) {
                    float inv = 1 / Math.max(col[y * 4 + 3], 1e-4f);
                    int rr = (int) Math.min(255, col[y * 4] * inv);
                    int gg = (int) Math.min(255, col[y * 4 + 1] * inv);
                    int bb = (int) Math.min(255, col[y * 4 + 2] * inv);
                    pixel = ((int) (a * 255) << 24) | (rr << 16) | (gg << 8) | bb;
                }
                img.method_61941(x, y, pixel);
            }
        }
        // method_4524 is called only after the whole image has been rewritten.
        auroraTexture.method_4524();
    }

    /** Ein Vorhang: akkumuliert gewichtete Farbe entlang der Vertikale. */
    private static void curtain(float[] col, float u, float t, float phase, float strength, int[] colors) {
        // base is the curtain's lower edge in 0..1 image coordinates, between 0.47 and 0.77;
        // height ranges from 0.24 to 0.48.
        float base = 0.62f + 0.10f * class_3532.method_15374(u * 6 + t * 0.22f + phase) + 0.05f * class_3532.method_15374(u * 15 - t * 0.37f + phase);
        float height = 0.36f + 0.12f * class_3532.method_15374(u * 9 + t * 0.30f + phase * 1.3f);
        // Strahlenstruktur: hohe Frequenz, leise verschoben.
        float ray = 0.5f + 0.5f * class_3532.method_15374(u * 80 + t * 1.25f + 3 * class_3532.method_15374(u * 8 + t * 0.45f + phase));
        // Squaring sharpens the stripes, and the remap to 0.30..1 keeps the gaps between rays from
        // going fully dark.
        ray = 0.30f + 0.70f * ray * ray;
        float pulse = 0.75f + 0.25f * class_3532.method_15374(t * 0.6f + u * 3 + phase);
        // Randdaempfung am horizontalen Rand der Band-Textur.
        float edge = class_3532.method_15363(Math.min(u, 1 - u) * 6, 0, 1);
        float s = strength * ray * pulse * edge;
        int c0 = colors[0];
        int c1 = colors[1];
        for (int y = 0; y < AH; y++) {
            float v = y / (float) AH;
            // d is 0 at base and 1 at the top of the curtain. Rows from -0.06 to 0 fade linearly
            // below the base, and above it intensity is (1-d)^1.7; for example, d = 0.5 gives
            // about 0.308.
            float d = (base - v) / height;
            if (d < -0.06f || d > 1) {
                continue;
            }
            float intensity = d < 0 ? (1 + d / 0.06f) : (float) Math.pow(1 - d, 1.7);
            float a = intensity * s;
            if (a <= 0) {
                continue;
            }
            // Colour shifts from colors[0] at the base to colors[1] once d reaches 1/1.3 ≈ 0.77.
            int c = ColorUtil.lerp(c0, c1, class_3532.method_15363(d * 1.3f, 0, 1));
            col[y * 4] += ((c >> 16) & 0xff) * a;
            col[y * 4 + 1] += ((c >> 8) & 0xff) * a;
            col[y * 4 + 2] += (c & 0xff) * a;
            col[y * 4 + 3] += a;
        }
    }

    private static void drawShootingStar(class_332 g, int w, int h) {
        // Delta is capped at 0.1 s, so a long frame gap does not skip most of a star's 0.9 s
        // flight.
        float dt = Math.min(0.1f, Anim.delta());
        // shoot[4] <= 0 means idle; the star is drawn only on frames after the one that launches
        // it.
        if (shoot[4] <= 0) {
            shootTimer -= dt;
            if (shootTimer <= 0) {
                // Start position is 15–85% of the width and 5–30% of the height; travel is 35–55%
                // of the width to the left or right and 18–30% of the height downward.
                shoot[0] = w * (0.15f + RANDOM.nextFloat() * 0.7f);
                shoot[1] = h * (0.05f + RANDOM.nextFloat() * 0.25f);
                float dir = RANDOM.nextBoolean() ? 1 : -1;
                shoot[2] = dir * w * (0.35f + RANDOM.nextFloat() * 0.2f);
                shoot[3] = h * (0.18f + RANDOM.nextFloat() * 0.12f);
                // A tiny positive progress marks the star as active without advancing it.
                shoot[4] = 0.0001f;
                shootTimer = 5 + RANDOM.nextFloat() * 8;
            }
            return;
        }
        shoot[4] += dt;
        // Each star lasts 0.9 s of capped delta time.
        float p = shoot[4] / 0.9f;
        if (p >= 1) {
            shoot[4] = 0;
            return;
        }
        // The head moves 1.3 times faster and stops at p ≈ 0.77, while the tail starts at p ≈
        // 0.23; for example, p = 0.5 puts the head at 0.65 and the tail at 0.35 of the path.
        float head = Math.min(1, p * 1.3f);
        float tail = Math.max(0, p * 1.3f - 0.3f);
        float hx = shoot[0] + shoot[2] * head;
        float hy = shoot[1] + shoot[3] * head;
        float tx = shoot[0] + shoot[2] * tail;
        float ty = shoot[1] + shoot[3] * tail;
        // Full brightness until p = 0.75, then a linear fade to 0 at p = 1.
        float fade = p < 0.75f ? 1 : (1 - p) / 0.25f;
        // Schweif: mehrere Segmente, zum Kopf hin heller werdend.
        int steps = 10;
        for (int i = 0; i < steps; i++) {
            float a0 = i / (float) steps;
            float a1 = (i + 1) / (float) steps;
            float x0 = class_3532.method_16439(a0, tx, hx);
            float y0 = class_3532.method_16439(a0, ty, hy);
            float x1 = class_3532.method_16439(a1, tx, hx);
            float y1 = class_3532.method_16439(a1, ty, hy);
            // Segments nearer the head are wider (0.6 to 1.5) and brighter, with alpha a1² * 230 *
            // fade, which gives 230 on the last segment.
            Render2D.line(g, x0, y0, x1, y1, 0.5f + a1, ColorUtil.withAlpha(0xffffffff, (int) (a1 * a1 * 230 * fade)));
        }
        Render2D.glow(g, hx, hy, 8, ColorUtil.withAlpha(0xffffffff, (int) (160 * fade)));
    }
}
