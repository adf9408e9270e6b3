/*
 * Draws a 176×48 now-playing card for Spotify with cover art or a note placeholder, scrolling
 * title and artist lines, optional visualizer bars and a play/pause glyph. It also turns three
 * bound keys into media-key presses with a notification. Track, play state and platform support
 * are read from SpotifyTracker on every render. The bars array and playAnim carry eased values
 * from frame to frame, and shouldRender decides visibility before render runs.
 */
package dev.fenvebex.module.impl.media;

import dev.fenvebex.gui.Notifications;
import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.KeySetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;
import dev.fenvebex.spotify.CoverArt;
import dev.fenvebex.spotify.MediaKeys;
import dev.fenvebex.spotify.SpotifyTracker;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public class SpotifyHud extends HudModule {

    private final BoolSetting cover = add(new BoolSetting(
            "Cover laden", "Lädt das Album-Cover über die iTunes-Suche von Apple (sendet Künstler + Titel)", true));
    private final BoolSetting visualizer = add(new BoolSetting("Visualizer", "Animierte Balken zur Musik", true));
    private final BoolSetting always = add(new BoolSetting("Immer anzeigen", "Auch anzeigen, wenn Spotify zu ist", false));

    private final KeySetting playPause = add(new KeySetting("Play/Pause-Taste", "Musik pausieren oder fortsetzen", GLFW.GLFW_KEY_KP_5));
    private final KeySetting next = add(new KeySetting("Weiter-Taste", "Nächstes Lied", GLFW.GLFW_KEY_KP_6));
    private final KeySetting previous = add(new KeySetting("Zurück-Taste", "Vorheriges Lied", GLFW.GLFW_KEY_KP_4));

    /**
     * Current heights of the 14 visualizer bars, kept across frames so each bar eases toward a
     * fresh target instead of jumping.
     */
    private final float[] bars = new float[14];
    /**
     * Eases between 0 (paused) and 1 (playing) and scales the bar amplitude, so the bars sink
     * gradually after a pause.
     */
    private float playAnim;

    public SpotifyHud() {
        super("Spotify", "Zeigt dein aktuelles Lied mit Cover und Visualizer, plus Musik-Hotkeys", Category.MEDIA, 0.995f, 0.5f);
        loadEnabled(true);
    }

    public boolean loadCovers() {
        return cover.isOn();
    }

    @Override
    public void onKey(int key) {
        // Each branch also requires isBound(), so an unbound setting never matches. Because of the
        // else-if chain, a key bound to two actions fires only the first one in this order.
        if (key == playPause.key() && playPause.isBound()) {
            MediaKeys.playPause();
            // The message is picked from isPlaying() as read immediately after the key press is
            // sent.
            Notifications.push("Spotify", SpotifyTracker.isPlaying() ? "Pausiert" : "Weiter geht's", Theme.GREEN);
        } else if (key == next.key() && next.isBound()) {
            MediaKeys.next();
            Notifications.push("Spotify", "Nächstes Lied", Theme.GREEN);
        } else if (key == previous.key() && previous.isBound()) {
            MediaKeys.previous();
            Notifications.push("Spotify", "Vorheriges Lied", Theme.GREEN);
        }
    }

    @Override
    public boolean shouldRender() {
        // The card shows when the toggle forces it, or when Spotify is open and a track is known.
        // An open player with nothing loaded stays hidden unless forced.
        return always.isOn() || (SpotifyTracker.isSpotifyOpen() && SpotifyTracker.getTrack() != null);
    }

    @Override
    public void render(class_332 g, boolean editor) {
        SpotifyTracker.Track track = SpotifyTracker.getTrack();
        boolean playing = SpotifyTracker.isPlaying();

        String title, artist;
        // Fallbacks in priority order are: unsupported platform, the current track (artist
        // suffixed when paused), an open player without a track, then a closed player, where the
        // editor shows a sample song.
        if (!SpotifyTracker.isSupported()) {
            title = "Spotify";
            artist = "Nur unter Windows verfügbar";
        } else if (track != null) {
            title = track.title();
            artist = playing ? track.artist() : track.artist() + "  ·  pausiert";
        } else if (SpotifyTracker.isSpotifyOpen()) {
            title = "Spotify";
            artist = "Spiel ein Lied ab";
        } else {
            title = editor ? "Blinding Lights" : "Spotify";
            artist = editor ? "The Weeknd" : "Spotify ist nicht geöffnet";
        }

        playAnim = Anim.approach(playAnim, playing ? 1f : 0f, 6f);

        int w = 176;
        int h = 48;
        final int green = 0xFF1ED760;

        if (background.isOn()) {
            Render2D.shadow(g, 0, 0, w, h, 5, 0x50000000);
            Render2D.round(g, 0, 0, w, h, 7, 0xD00A0D14);
        }

        // The cover square is 48 − 12 = 36 px with a 6 px margin. Text starts at x 50, just past
        // it, leaving a lane of 176 − 50 − 8 = 118 px.
        float cx = 6;
        float cy = 6;
        float cs = h - 12;
        if (CoverArt.ready(track)) {
            Render2D.texture(g, CoverArt.TEXTURE, cx, cy, cs, cs, 0xFFFFFFFF);
            Render2D.outline(g, cx, cy, cs, cs, 2, 1, 0x30FFFFFF);
        } else {
            Render2D.round(g, cx, cy, cs, cs, 5, 0xFF141A22);
            Render2D.glow(g, cx + cs / 2f, cy + cs / 2f, 22, ColorUtil.withAlpha(green, 70));
            Render2D.textScaled(g, "♫", cx + cs / 2f - 6, cy + cs / 2f - 8, 2, green, false);
        }

        float tx = 50;
        float maxW = w - tx - 8;
        marquee(g, title, tx, 8, maxW, Theme.TEXT);
        marquee(g, artist, tx, 19, maxW, Theme.TEXT_DIM);

        float by = 41;
        if (visualizer.isOn()) {
            float t = Anim.seconds();
            for (int i = 0; i < bars.length; i++) {
                // The product of two sines with per-bar frequency and phase. The first factor
                // spans 0..1 and the second 0.3..1, so wave stays in 0..1 and neighbouring bars
                // move out of step.
                float wave = (float) (Math.sin(t * (3.1 + i * 0.37) + i * 1.3) * 0.5 + 0.5)
                        * (float) (Math.sin(t * (1.7 + i * 0.21) + i) * 0.35 + 0.65);
                // Targets range from a 1.5 px floor to 11.5 px. As playAnim falls to 0, every
                // target collapses to the floor.
                float target = 1.5f + wave * 10f * playAnim;
                bars[i] = Anim.approach(bars[i], target, 12);
                float bh = bars[i];
                // i/14 tops out at 13/14, so the last bar stays just short of the pure accent
                // colour.
                int col = ColorUtil.lerp(green, Theme.accent(), i / (float) bars.length);
                // Bars are 2 px wide on a 3.5 px pitch and grow upward from the y 41 baseline, so
                // the 14 bars cover 49 px.
                Render2D.round(g, tx + i * 3.5f, by - bh, 2, bh, 1, col);
            }
        }

        String status = playing ? "▶" : "❚❚";
        Render2D.text(g, status, w - 8 - Render2D.width(status), 31, playing ? green : Theme.TEXT_MUTED, false);

        size(w, h);
    }

    /**
     * Text that fits maxW is drawn unmoved; otherwise it scrolls left at 22 px per second. For a
     * 200 px title, period is 230 and t runs 0..270, so the offset stays 0 for 40 units (about 1.8
     * s) and then slides 230 px. At that point the second copy, drawn one period to the right, has
     * reached x and the loop restarts.
     */
    private void marquee(class_332 g, String text, float x, float y, float maxW, int color) {
        int tw = Render2D.width(text);
        if (tw <= maxW) {
            Render2D.text(g, text, x, y, color, false);
            return;
        }
        int gapW = 30;
        float period = tw + gapW;
        float t = (Anim.seconds() * 22f) % (period + 40f);
        float offset = Math.max(0, t - 40f);
        // The two text draws are bracketed by method_44379, given the lane rectangle from x to
        // x+maxW and y−1 to y+10, and the matching method_44380.
        g.method_44379((int) x, (int) y - 1, (int) (x + maxW), (int) y + 10);
        Render2D.text(g, text, x - offset, y, color, false);
        Render2D.text(g, text, x - offset + period, y, color, false);
        g.method_44380();
    }
}
