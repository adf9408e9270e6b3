/*
 * Draws the animated background behind the main menu and the loading screen. The module-driven
 * render reads MainMenuModule and either draws the NightScene variant or calls the parameterised
 * render. That render paints a base (the custom image, or drifting glow blobs with a faint grid),
 * then the particle field, then a vignette. Static state carries over between frames: a smoothed
 * mouse position in screen fractions, the particle list in normalised coordinates, and the
 * custom-image load flags. Every render path resizes and moves the same particle list before
 * drawing it, so the menu and the loading screen share particles.
 */
package dev.fenvebex.gui.background;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.client.MainMenuModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.SmoothTexture;
import dev.fenvebex.render.Textures;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Animiertes Hintergrundbild fuers Hauptmenue und den Ladebildschirm:
 * weicher schwebender Verlaufs-Aurora, ein reagierendes Partikelfeld mit
 * Verbindungslinien sowie ein optionales eigenes Bild. Das Verhalten kommt
 * aus dem {@link MainMenuModule}; ueber {@link #render(class_332, int, int,
 * boolean, int, boolean, boolean)} wird es gezielt ueberschrieben.
 */
public final class MenuBackground {
    private MenuBackground() {}

    /**
     * The id the loaded image is registered under; drawImage is only reached after ensureImage
     * reported success.
     */
    private static final class_2960 CUSTOM_IMAGE = FenveBex.id("dyn/custom_background");
    private static final Random RANDOM = new Random();

    /**
     * Positions are kept in 0..1 screen fractions and converted to pixels only while drawing.
     */
    private static final List<Particle> PARTICLES = new ArrayList<>();
    /**
     * A smoothed fraction of the window; 0.5 is the centre, and it is the target whenever mouse
     * reaction is off.
     */
    private static float mouseX = 0.5f;
    private static float mouseY = 0.5f;
    /**
     * imageTried makes loading a one-shot attempt until reloadImage clears it; imageLoaded caches
     * the outcome.
     */
    private static boolean imageTried;
    private static boolean imageLoaded;
    /**
     * Starting at 1 keeps the divisions in drawImage finite before any image has been read.
     */
    private static int imageW = 1;
    private static int imageH = 1;

    private static final class Particle {
        float x = RANDOM.nextFloat();
        float y = RANDOM.nextFloat();
        float vx;
        float vy;
        float size;
        float phase;
        float speed;

        Particle() {
            float angle = RANDOM.nextFloat() * (float) Math.PI * 2;
            // The speed is 0.004 to 0.016 screen fractions per unit of Anim.delta, in a random
            // direction; y then gets an extra -0.004.
            float v = 0.004f + RANDOM.nextFloat() * 0.012f;
            vx = (float) Math.cos(angle) * v;
            vy = (float) Math.sin(angle) * v - 0.004f; // leichter Auftrieb -> schwebt empor
            // Size ranges from 0.6 to 2.2; drawParticles also uses it as parallax depth and as the
            // glow radius.
            size = 0.6f + RANDOM.nextFloat() * 1.6f;
            // phase and speed give each particle its own twinkle cycle.
            phase = RANDOM.nextFloat() * 10f;
            speed = 0.6f + RANDOM.nextFloat() * 1.4f;
        }
    }

    /** Erzwingt beim naechsten Zeichnen das Neu-Laden des eigenen Hintergrundbilds. */
    public static void reloadImage() {
        // Only clears the flag; the cached result and texture are replaced the next time the image
        // background is rendered.
        imageTried = false;
    }

    private static MainMenuModule settings() {
        return FenveBex.modules().get(MainMenuModule.class);
    }

    /** Hauptmenue-Variante mit den vom Modul eingestellten Werten. */
    public static void render(class_332 g, int w, int h) {
        // With no module, the defaults are mouse reaction, 70 particles, connection lines and the
        // aurora base.
        MainMenuModule s = settings();
        boolean mouse = s == null || s.mouseReact.isOn();
        if (s != null && s.background.is("Nordlicht")) {
            renderNight(g, w, h, s, mouse);
            return;
        }
        // ensureImage runs only when the image option is selected; a failed load falls back to the
        // aurora.
        boolean image = s != null && s.background.is("Eigenes Bild") && ensureImage();
        int particleCount = s == null ? 70 : s.particles.getInt();
        boolean lines = s == null || s.connections.isOn();
        render(g, w, h, image, particleCount, lines, mouse);
    }

    /**
     * Nordlicht-Szene mit dem Partikelfeld als Sternen darueber.
     */
    private static void renderNight(class_332 g, int w, int h, MainMenuModule s, boolean mouseReact) {
        Textures.ensureLoaded();
        updateMouse(mouseReact);
        // The mouse offset from the centre, between -0.5 and 0.5, which every layer uses as
        // parallax.
        float px = mouseX - 0.5f;
        float py = mouseY - 0.5f;
        float t = Anim.seconds();
        NightScene.render(g, w, h, px, py, t, s.auroraColors(t * 0.02f), s.mountains.isOn());

        // Sterne: Partikel ohne Verbindungslinien, hoechstens 60.
        updateParticles(Math.min(60, s.particles.getInt()));
        drawParticles(g, w, h, px, py, t, false, mouseReact);
        Render2D.texture(g, Textures.VIGNETTE, 0, 0, w, h, -1);
    }

    private static void updateMouse(boolean mouseReact) {
        class_310 mc = class_310.method_1551();
        float mx = 0.5f;
        float my = 0.5f;
        // Mouse coordinates are divided by the window size values to get fractions. The check
        // keeps the x divisor positive. With reaction off, the target is the centre, so the field
        // eases back.
        if (mouseReact && mc.method_22683().method_4480() > 0) {
            mx = (float) (mc.field_1729.method_1603() / mc.method_22683().method_4480());
            my = (float) (mc.field_1729.method_1604() / mc.method_22683().method_4507());
        }
        // Approaching at rate 3 lets parallax drift toward the cursor instead of jumping.
        mouseX = Anim.approach(mouseX, mx, 3f);
        mouseY = Anim.approach(mouseY, my, 3f);
    }

    /** Uebersteuerbare Variante (z. B. fuer den Ladebildschirm). */
    public static void render(class_332 g, int w, int h, boolean image, int particleCount, boolean lines, boolean mouseReact) {
        Textures.ensureLoaded();
        updateMouse(mouseReact);
        float px = mouseX - 0.5f;
        float py = mouseY - 0.5f;
        float t = Anim.seconds();

        // --- Basis: eigenes Bild oder Verlaufs-Aurora ---
        if (image) {
            drawImage(g, w, h, px, py);
        } else {
            drawAurora(g, w, h, px, py, t);
        }

        // --- Partikelfeld ---
        updateParticles(particleCount);
        drawParticles(g, w, h, px, py, t, lines, mouseReact);

        // --- Vignette fuer Tiefe ---
        Render2D.texture(g, Textures.VIGNETTE, 0, 0, w, h, image ? 0xC0FFFFFF : -1);
    }

    /**
     * Four glow blobs drift on slow sine and cosine paths over a dark vertical gradient. Each blob
     * shifts by a different amount of parallax, from 20 to 60 pixels per unit of offset.
     */
    private static void drawAurora(class_332 g, int w, int h, float px, float py, float t) {
        // Dunkler Basisverlauf.
        Render2D.gradientV(g, 0, 0, w, h, 0xFF06080F, 0xFF0B0E1A);

        int a1 = Theme.accent();
        int a2 = Theme.accent2();
        // Blob radii scale with the longer screen side, so they cover any aspect ratio.
        float big = Math.max(w, h);
        // Schwebende weiche Farbinseln — reagieren leicht auf die Maus.
        blob(g, w * (0.22f + 0.10f * (float) Math.sin(t * 0.11)) - px * 30, h * (0.30f + 0.12f * (float) Math.cos(t * 0.09)) - py * 30, big * 0.55f, ColorUtil.withAlpha(a1, 70));
        blob(g, w * (0.78f + 0.08f * (float) Math.cos(t * 0.07)) - px * 45, h * (0.70f + 0.10f * (float) Math.sin(t * 0.13)) - py * 45, big * 0.60f, ColorUtil.withAlpha(a2, 64));
        blob(g, w * (0.55f + 0.20f * (float) Math.sin(t * 0.05 + 2)) - px * 20, h * (0.15f + 0.08f * (float) Math.sin(t * 0.08 + 1)) - py * 20, big * 0.40f, ColorUtil.withAlpha(ColorUtil.lerp(a1, a2, 0.5f), 46));
        blob(g, w * (0.40f + 0.15f * (float) Math.cos(t * 0.06 + 4)) - px * 60, h * 0.95f - py * 60, big * 0.45f, ColorUtil.withAlpha(a1, 40));

        // Dezentes Zier-Raster.
        int grid = 32;
        // Offsets wrap modulo 32, so the grid shifts with parallax, and the horizontal lines
        // scroll upward 3 pixels per second without drifting away from the screen.
        float ox = (px * 12) % grid;
        float oy = (py * 12 + t * 3) % grid;
        for (float x = -ox; x < w; x += grid) {
            Render2D.rect(g, x, 0, 0.5f, h, 0x07FFFFFF);
        }
        for (float y = -oy; y < h; y += grid) {
            Render2D.rect(g, 0, y, w, 0.5f, 0x07FFFFFF);
        }
    }

    private static void blob(class_332 g, float cx, float cy, float r, int color) {
        Render2D.glow(g, cx, cy, r, color);
    }

    private static void drawImage(class_332 g, int w, int h, float px, float py) {
        // "Cover"-Skalierung + leichter Parallax-Versatz, damit nie Raender erscheinen.
        float scale = Math.max((float) w / imageW, (float) h / imageH) * 1.06f;
        float iw = imageW * scale;
        float ih = imageH * scale;
        // The shift is at most 0.4 of the overflow, while centring leaves 0.5 on each side, so x
        // stays at or below 0 and the image always reaches the right edge.
        float x = (w - iw) / 2f - px * (iw - w) * 0.8f;
        float y = (h - ih) / 2f - py * (ih - h) * 0.8f;
        Render2D.texture(g, CUSTOM_IMAGE, x, y, iw, ih, -1);
        // Dezenter Schleier, damit Text lesbar bleibt.
        Render2D.rect(g, 0, 0, w, h, 0x50000000);
    }

    // ------------------------------------------------------------------ Partikel

    private static void updateParticles(int count) {
        // Resizing appends new random particles or removes them from the end, so surviving
        // particles keep their positions.
        while (PARTICLES.size() < count) {
            PARTICLES.add(new Particle());
        }
        while (PARTICLES.size() > count) {
            PARTICLES.remove(PARTICLES.size() - 1);
        }
        // Positions advance by velocity times Anim.delta.
        float dt = Anim.delta();
        for (Particle p : PARTICLES) {
            p.x += p.vx * dt;
            p.y += p.vy * dt;
            // Torus: am Rand wieder reinfloaten.
            if (p.x < -0.05f) p.x += 1.1f;
            if (p.x > 1.05f) p.x -= 1.1f;
            if (p.y < -0.05f) p.y += 1.1f;
            if (p.y > 1.05f) p.y -= 1.1f;
        }
    }

    /**
     * Screen positions are computed once into xs and ys, so the line pass and the dot pass draw at
     * the same points.
     */
    private static void drawParticles(class_332 g, int w, int h, float px, float py, float t, boolean lines, boolean mouseReact) {
        int n = PARTICLES.size();
        if (n == 0) return;
        float[] xs = new float[n];
        float[] ys = new float[n];
        float mxs = mouseX * w;
        float mys = mouseY * h;
        for (int i = 0; i < n; i++) {
            Particle p = PARTICLES.get(i);
            // Depth runs from about 0.27 to 1, so larger particles shift further with parallax, up
            // to 40 pixels per unit of offset.
            float depth = p.size / 2.2f;
            float x = p.x * w - px * 40 * depth;
            float y = p.y * h - py * 40 * depth;
            // Sanfte Abstossung vom Cursor.
            if (mouseReact) {
                float dx = x - mxs;
                float dy = y - mys;
                float d2 = dx * dx + dy * dy;
                // Repulsion acts within 60 pixels and pushes up to 10 pixels near the cursor,
                // fading to none at the rim; for example, 30 pixels away gives 5. The lower bound
                // avoids dividing by a near-zero distance.
                if (d2 < 60 * 60 && d2 > 0.01f) {
                    float push = (1f - (float) Math.sqrt(d2) / 60f) * 10f;
                    float d = (float) Math.sqrt(d2);
                    x += dx / d * push;
                    y += dy / d * push;
                }
            }
            xs[i] = x;
            ys[i] = y;
        }

        int accent = Theme.accent();
        if (lines) {
            float maxD = 70f;
            // Every pair is tested, so cost grows with n²; pairs within 70 pixels get a line whose
            // alpha fades linearly, for example 27 at 35 pixels apart.
            for (int i = 0; i < n; i++) {
                for (int j = i + 1; j < n; j++) {
                    float dx = xs[i] - xs[j];
                    float dy = ys[i] - ys[j];
                    float d2 = dx * dx + dy * dy;
                    if (d2 > maxD * maxD) {
                        continue;
                    }
                    float a = 1f - (float) Math.sqrt(d2) / maxD;
                    Render2D.line(g, xs[i], ys[i], xs[j], ys[j], 1f,
                            ColorUtil.withAlpha(ColorUtil.lerp(accent, 0xFFFFFFFF, 0.4f), (int) (a * 55)));
                }
                // Verbindungslinie zum Cursor.
                if (mouseReact) {
                    float dx = xs[i] - mxs;
                    float dy = ys[i] - mys;
                    float d2 = dx * dx + dy * dy;
                    // Lines to the cursor reach 110 pixels with alpha up to 80, and appear only
                    // when both lines and mouse reaction are on.
                    if (d2 < 110 * 110) {
                        float a = 1f - (float) Math.sqrt(d2) / 110f;
                        Render2D.line(g, xs[i], ys[i], mxs, mys, 1f, ColorUtil.withAlpha(accent, (int) (a * 80)));
                    }
                }
            }
        }
        for (int i = 0; i < n; i++) {
            Particle p = PARTICLES.get(i);
            // twinkle between 0 and 1 maps to an alpha of 90 to 230; the glow uses 35% of that.
            float twinkle = (float) (0.5 + 0.5 * Math.sin(t * p.speed + p.phase));
            int a = (int) (90 + twinkle * 140);
            Render2D.glow(g, xs[i], ys[i], p.size * 5, ColorUtil.withAlpha(accent, (int) (a * 0.35f)));
            Render2D.circle(g, xs[i], ys[i], p.size * 0.6f, ColorUtil.withAlpha(0xFFFFFFFF, a));
        }
    }

    // ------------------------------------------------------------------ eigenes Bild

    private static boolean ensureImage() {
        // After the first attempt, this returns the cached result. A missing file yields false
        // without logging; read or decode errors are logged and also yield false.
        if (imageTried) {
            return imageLoaded;
        }
        imageTried = true;
        imageLoaded = false;
        Path dir = FenveBex.config().getDirectory();
        Path file = dir.resolve("background.png");
        try {
            // Creates the config directory even when no image file exists.
            Files.createDirectories(dir);
            if (!Files.exists(file)) {
                return false;
            }
            try (InputStream in = Files.newInputStream(file)) {
                // Only the input stream is closed by the try block; the decoded image is passed to
                // SmoothTexture and registered under CUSTOM_IMAGE.
                class_1011 img = class_1011.method_4309(in);
                imageW = img.method_4307();
                imageH = img.method_4323();
                class_310.method_1551().method_1531()
                        .method_4616(CUSTOM_IMAGE, new SmoothTexture("custom_background", img));
                imageLoaded = true;
            }
        } catch (Exception e) {
            FenveBex.LOGGER.warn("Eigenes Hintergrundbild konnte nicht geladen werden: {}", file, e);
        }
        return imageLoaded;
    }
}
