/*
 * Keeps a short, size-capped list of notification entries and draws them stacked at the right
 * screen edge, sliding in and out. push adds entries, and moduleToggled turns a module state
 * change into an entry. render advances each entry's slide and vertical position every frame and
 * drops entries once they have slid out. Both push and render lock the list, so adding and the
 * render iteration do not interleave. Both return early when the NotificationsModule is missing or
 * disabled, so entries pushed while it is disabled are dropped.
 */
package dev.fenvebex.gui;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.impl.client.NotificationsModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_332;

/** Eingebettete Benachrichtigungen, die rechts (oder oben rechts) hereingleiten. */
public final class Notifications {
    /**
     * start is fixed at construction, while slide and y are animation state that only render
     * updates; y = -1 marks an entry not yet placed.
     */
    private static final class Entry {
        final String title;
        final String text;
        final int color;
        final long start = System.currentTimeMillis();
        final long duration;
        float slide; // 0..1 hereingleiten
        float y = -1;

        Entry(String title, String text, int color, long duration) {
            this.title = title;
            this.text = text;
            this.color = color;
            this.duration = duration;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();

    private Notifications() {}

    private static NotificationsModule settings() {
        return FenveBex.modules().get(NotificationsModule.class);
    }

    public static void push(String title, String text, int color) {
        NotificationsModule s = settings();
        if (s == null || !s.isEnabled()) {
            return;
        }
        synchronized (ENTRIES) {
            // Gleicher Titel ersetzt den alten Eintrag.
            ENTRIES.removeIf(e -> e.title.equals(title));
            // The duration setting is read as seconds and converted to milliseconds; for example,
            // 2.5 becomes 2500.
            ENTRIES.add(new Entry(title, text, color, (long) (s.duration.get().doubleValue() * 1000.0)));
            // Caps the list at five by dropping the oldest entries, which sit at the front.
            while (ENTRIES.size() > 5) {
                ENTRIES.remove(0);
            }
        }
    }

    public static void moduleToggled(Module module) {
        boolean on = module.isEnabled();
        push(module.getName(), on ? "aktiviert" : "deaktiviert",
                on ? Theme.accent() : Theme.RED);
    }

    public static void render(class_332 g, int sw, int sh) {
        NotificationsModule s = settings();
        if (s == null || !s.isEnabled()) {
            return;
        }
        // The setting is matched by its label; any other value stacks entries from the bottom.
        boolean top = s.position.is("Oben rechts");
        long now = System.currentTimeMillis();
        float baseY = top ? 8 : sh - 8;
        int index = 0;

        synchronized (ENTRIES) {
            Iterator<Entry> it = ENTRIES.iterator();
            while (it.hasNext()) {
                Entry e = it.next();
                long age = now - e.start;
                // Once the age passes the duration, the slide target flips to 0. Removal waits
                // until slide drops below 0.02, so entries vanish a little after they expire.
                boolean leaving = age > e.duration;
                e.slide = Anim.approach(e.slide, leaving ? 0f : 1f, leaving ? 10f : 14f);
                if (leaving && e.slide < 0.02f) {
                    it.remove();
                    continue;
                }
                // The box fits the longer of title and text plus 34 pixels of padding, and is at
                // least 120 wide.
                float w = Math.max(120, Math.max(Render2D.width(e.title), Render2D.width(e.text)) + 34);
                float h = 30;
                // index counts only entries still drawn, so later rows move up when one is
                // removed. At the bottom, entry 0 has its top at sh - 38, so its 30-high box ends
                // 8 above the edge; each further row is 34 higher.
                float targetY = top ? baseY + index * (h + 4) : baseY - (index + 1) * (h + 4) + 4;
                // On its first frame an entry snaps to its target instead of animating in from -1.
                if (e.y < 0) {
                    e.y = targetY;
                }
                e.y = Anim.approach(e.y, targetY, 12f);
                // At slide 1 the box sits 8 pixels from the right edge (x = sw - 8 - w); at slide
                // 0, x = sw, fully off screen.
                float x = sw - 8 - w * Anim.easeOutCubic(e.slide) + (1f - e.slide) * 8;
                // Opacity reaches full when slide reaches about 0.67.
                float a = Anim.clamp01(e.slide * 1.5f);

                float old = Render2D.alpha;
                Render2D.alpha = old * a;
                Render2D.shadow(g, x, e.y, w, h, 6, 0x60000000);
                Render2D.round(g, x, e.y, w, h, 6, 0xF0101420);
                Render2D.outline(g, x, e.y, w, h, 6, 1, Theme.BORDER);
                Render2D.round(g, x + 6, e.y + 8, 3, h - 16, 1.5f, e.color);
                Render2D.glow(g, x + 7.5f, e.y + h / 2f, 12, ColorUtil.withAlpha(e.color, 70));
                Render2D.text(g, e.title, x + 16, e.y + 6, Theme.TEXT, false);
                Render2D.text(g, e.text, x + 16, e.y + 17, Theme.TEXT_DIM, false);
                // Verbleibende Zeit als feine Balken unten.
                float progress = 1f - Math.min(1f, age / (float) e.duration);
                Render2D.round(g, x + 16, e.y + h - 3, (w - 22) * progress, 1.5f, 0.75f,
                        ColorUtil.withAlpha(e.color, 160));
                Render2D.alpha = old;
                index++;
            }
        }
    }
}
