/*
 * Draws the loading screen each frame from Render2D primitives: the shared menu particle
 * background, a pulsing logo that eases in, an optional title image, a progress bar with a moving
 * shine and a percentage, and status text, tips and version once fonts are ready. render saves the
 * global Render2D.alpha and scales it by the caller's alpha. It scales it further by the intro
 * animation for the logo, then restores it at the end. The static fontsReady flag, set through
 * markFontsReady, chooses between real text and the PixelFont fallback. enabled tells callers
 * whether the LoadingScreenModule is switched on.
 */
package dev.fenvebex.gui;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.background.MenuBackground;
import dev.fenvebex.module.impl.client.LoadingScreenModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Textures;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import net.minecraft.class_332;

/**
 * Zeichnet den Ladebildschirm komplett selbst mit den Render2D-Primitiven:
 * Hintergrund, Logo, Titel, Fortschrittsbalken und Tipps.
 */
public final class LoadingScreenRenderer {
    private LoadingScreenRenderer() {}

    /** Solange das Schriftsystem noch nicht bereit ist, wird ein winziges
     *  Pixel-Mini-Font verwendet — ohne den Text waere der erste Frame leer. */
    private static boolean fontsReady;

    /**
     * A one-way switch: nothing here resets the flag, so after this call every later frame takes
     * the regular text path.
     */
    public static void markFontsReady() {
        fontsReady = true;
    }

    /**
     * render cycles through these by wall-clock time, showing each entry for 4.5 seconds in array
     * order.
     */
    private static final String[] TIPS = {
            "Rechts-Shift öffnet die ClickGUI",
            "Im HUD-Editor kannst du alles frei verschieben",
            "Halte C gedrückt zum Zoomen – Mausrad ändert die Stärke",
            "Numpad 4 / 5 / 6 steuert Spotify direkt im Spiel",
            "Eigenes Hintergrundbild: config/fenvebex/background.png",
            "Befehls-Hotkeys senden /lobby oder gg mit einer Taste",
            "Akzentfarbe ändern: ClickGUI → Client → Design"};

    /**
     * Captured when the class is initialised, so the logo intro timing starts then; if the class
     * was touched earlier, the intro may already be finished on the first frame.
     */
    private static final long START = System.currentTimeMillis();

    /**
     * Returns false while the module registry does not exist yet, unlike render, which reads the
     * registry and the module without a null check.
     */
    public static boolean enabled() {
        var m = FenveBex.modules() == null ? null : FenveBex.modules().get(LoadingScreenModule.class);
        return m != null && m.isEnabled();
    }

    /**
     * progress is expected in 0..1 because it is multiplied into the bar width and the percentage;
     * finishing changes only the status text.
     */
    public static void render(class_332 g, float alpha, float progress, boolean finishing) {
        LoadingScreenModule settings = FenveBex.modules().get(LoadingScreenModule.class);
        int w = g.method_51421();
        int h = g.method_51443();
        // The old value is kept so it can be restored at the end; the logo step below overwrites
        // the alpha with alpha * intro.
        float old = Render2D.alpha;
        Render2D.alpha = alpha;

        // Hintergrund: dasselbe animierte Partikelfeld wie im Menue, ohne Linien und Mausreaktion.
        MenuBackground.render(g, w, h, false, settings.particles.isOn() ? 45 : 0, false, false);

        // Seconds since START; for example, 0.45 s gives intro = easeOutCubic(0.5) on the next
        // line.
        float t = (System.currentTimeMillis() - START) / 1000f;
        float cx = w / 2f;
        float cy = h / 2f - 18;

        // --- Logo: weicher Glow + sanftes Einschweben ---
        float intro = Anim.easeOutCubic(Math.min(1f, t / 0.9f));
        // The logo edge is 32% of the height, capped at 96, and scaled from 90% to 100% as intro
        // goes from 0 to 1; for example, h = 240 gives 76.8, starting at about 69.
        float logo = Math.min(h * 0.32f, 96f) * (0.9f + 0.1f * intro);
        // pulse swings between 0 and 1 about every 2.86 s (2π / 2.2); it drives both the outer
        // glow radius and its alpha, from 90 to 140.
        float pulse = (float) (0.5 + 0.5 * Math.sin(t * 2.2));
        Render2D.glow(g, cx, cy, logo * (1.05f + pulse * 0.15f),
                ColorUtil.withAlpha(Theme.accent(), (int) (90 + pulse * 50)));
        Render2D.glow(g, cx, cy, logo * 0.7f, ColorUtil.withAlpha(Theme.accent2(), 60));
        // Only the logo texture fades in with intro; the two glows above use the plain caller
        // alpha.
        Render2D.alpha = alpha * intro;
        // The logo also settles from 8 pixels above its rest position as intro reaches 1.
        Render2D.texture(g, Textures.LOGO, cx - logo / 2f, cy - logo / 2f - (1f - intro) * 8f, logo, logo, -1);

        // --- Titel-Wortmarke ---
        float titleY = cy + logo / 2f + 10;
        // The wordmark height is min(22, 5% of h) and its width follows the texture's aspect
        // ratio; its height pushes the bar further down.
        if (Textures.hasTitle()) {
            float th = Math.min(22f, h * 0.05f);
            float tw = th * Textures.titleAspect();
            Render2D.texture(g, Textures.TITLE, cx - tw / 2f, titleY, tw, th, -1);
            titleY += th;
        }

        // --- Fortschrittsbalken mit Verlauf, Glanz und Prozentzahl ---
        Render2D.alpha = alpha;
        // The bar is half the screen width, at most 240, centred on cx, and drawn after alpha is
        // reset from the logo fade.
        float barW = Math.min(240f, w * 0.5f);
        float barH = 4f;
        float bx = cx - barW / 2f;
        float by = titleY + 16;
        // Spur
        Render2D.round(g, bx, by, barW, barH, 2f, 0x30FFFFFF);
        // Fuellung mit Verlauf + heller Kopf
        float fill = Math.max(barH, barW * progress);
        // fill is at least barH, so progress 0 still shows a round head; for example, progress 0.5
        // on a 240-wide bar gives 120. The head glow is drawn first so the gradient sits on top of
        // it.
        Render2D.glow(g, bx + fill, by + barH / 2f, 18, ColorUtil.withAlpha(Theme.accent2(), 120));
        Render2D.roundGradientH(g, bx, by, fill, barH, Theme.accent(), Theme.accent2());
        // Glanz-Schimmer, der ueber die Fuellung gleitet
        float shine = ((t * 0.6f) % 1.4f) - 0.2f;
        // shine runs from -0.2 up to 1.2 and repeats every 1.4 / 0.6 ≈ 2.33 s. Only values inside
        // 0..1 are drawn, which gives about 1.67 s of sweep and 0.67 s of pause.
        if (shine > 0 && shine < 1) {
            float sx = bx + fill * shine;
            Render2D.glow(g, sx, by + barH / 2f, 10, 0x50FFFFFF);
        }
        // Prozent (mit Pixel-Font, damit die Zeile nie leer bleibt)
        String percent = Math.round(progress * 100) + "%";
        // Right-aligned to the bar's end and always drawn in PixelFont, whose table holds digits
        // and '%'; for example, progress 0.374 gives "37%".
        PixelFont.draw(g, percent, bx + barW, by + barH + 6, 1, Theme.TEXT_DIM, true);

        // Status, tips and version need the real font; before it is ready, only the pixel-font
        // word below the bar is drawn.
        if (fontsReady) {
            // finishing overrides the thresholds; otherwise the text switches below 0.3, below
            // 0.7, and from 0.7 upward.
            String status = finishing ? "Fertig!" :
                    progress < 0.3f ? "Lade Ressourcen…" :
                    progress < 0.7f ? "Bereite Welt-Grafik vor…" : "Fast geschafft…";
            Render2D.text(g, status, bx, by + barH + 5, Theme.TEXT_DIM, false);

            if (settings.tips.isOn()) {
                // The index advances every 4500 ms of wall time; for example, millis / 4500 = 10
                // gives 10 % 7 = 3, the fourth tip.
                String tip = "Tipp: " + TIPS[(int) ((System.currentTimeMillis() / 4500) % TIPS.length)];
                Render2D.textCentered(g, tip, cx, h - 24, ColorUtil.withAlpha(Theme.TEXT_DIM, 200), false);
            }
            Render2D.text(g, "FenveBex " + FenveBex.VERSION, 6, h - 12, Theme.TEXT_MUTED, false);
        } else {
            // Schriftsystem noch nicht bereit: winziges Pixel-Mini-Font, damit
            // die Zeile nicht leer ist.
            PixelFont.draw(g, "LADE", bx, by + barH + 6, 1, Theme.TEXT_DIM, false);
        }
        // Restores the alpha saved at entry, so later drawing is not dimmed by this screen's fade.
        Render2D.alpha = old;
    }
}
