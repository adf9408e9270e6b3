package dev.fenvebex.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import dev.fenvebex.FenveBex;
import dev.fenvebex.mixin.SpriteContentsAccessor;
import dev.fenvebex.util.ColorUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Faerbt gemerkte Schwert-Sprites in einer waehlbaren Farbe ein – rein optisch.
 *
 * <p>Jedes Sprite wird ueber seinen Luminanz-Verlauf in der Farbe eingefaerbt;
 * helle Stellen bekommen zusaetzlichen Glanz, der Griff bleibt optional in
 * seiner Eigenfarbe.
 *
 * <p>Das veraenderte Bild wird direkt in die GPU-Textur des Atlas geschrieben
 * (Command-Encoder). Neu geschrieben wird nur, wenn sich Farbe, Einstellungen
 * oder die Atlas-Textur geaendert haben; {@link #version()} steigt dabei.
 */
public final class SwordSkins {

    /** Gecachter Zustand pro Sprite: Quelle, zuletzt beschriebene Textur, Schluessel. */
    private static final class Entry {
        final class_1058 sprite;
        GpuTexture uploadedTo;
        int uploadedKey;

        Entry(class_1058 sprite) {
            this.sprite = sprite;
        }
    }

    /** Sprite-Name → Entry. */
    private static final Map<class_2960, Entry> SPRITES = new HashMap<>();
    private static int version;

    private SwordSkins() {}

    /** Zaehler, der bei jeder Aenderung der Einfaerbung steigt. */
    public static int version() {
        return version;
    }

    /** Merkt sich ein Schwert-Sprite zum Einfaerben; Missing-Sprites werden ignoriert. */
    public static void track(class_1058 sprite) {
        if (sprite.method_45851().method_73020()) return;
        class_2960 name = sprite.method_45851().method_45816();
        Entry e = SPRITES.get(name);
        // A new sprite object under a known name gets a fresh entry with no upload record, so the
        // next update always writes it.
        if (e == null || e.sprite != sprite) {
            SPRITES.put(name, new Entry(sprite));
        }
    }

    /**
     * Faerbt alle gemerkten Schwert-Sprites ein.
     * Aenderungen an Strength/Schaft-Schutz werden ueber den Schluessel
     * erkannt, ohne dass ein {@code unapply} noetig waere.
     */
    public static void update(int color, float strength, boolean keepHandle) {
        // The key mixes colour, the exact strength bits and the handle flag, and int overflow just
        // wraps. Entries compare only this key, so any change that alters it triggers a rewrite.
        int key = color * 31 + Float.floatToIntBits(strength);
        key = key * 31 + (keepHandle ? 1 : 0);

        boolean changed = false;
        var it = SPRITES.values().iterator();
        while (it.hasNext()) {
            Entry e = it.next();
            GpuTexture atlas = atlasTexture(e.sprite);
            class_1011 original = original(e.sprite);
            if (atlas == null || original == null) {
                it.remove(); // Sprite steckt nicht mehr in seinem Atlas → vergessen
                continue;
            }
            // Skip only when this exact atlas texture object already holds this key. A different
            // texture object forces a rewrite even with unchanged settings.
            if (atlas == e.uploadedTo && key == e.uploadedKey) continue;

            // The temporary recoloured image is closed as soon as the write call returns.
            try (class_1011 recolored = recolor(original, color, strength, keepHandle)) {
                write(atlas, e.sprite, recolored);
                e.uploadedTo = atlas;
                e.uploadedKey = key;
                changed = true;
            } catch (RuntimeException ex) {
                FenveBex.LOGGER.warn("Schwert-Farbe fuer {} fehlgeschlagen",
                        e.sprite.method_45851().method_45816(), ex);
                it.remove();
            }
        }
        // Callers see a new version only if at least one sprite was actually rewritten.
        if (changed) version++;
    }

    /** Stellt alle gefaerbten Sprites pixelgenau wieder her und vergisst sie. */
    public static void restore() {
        for (Entry e : SPRITES.values()) {
            GpuTexture atlas = atlasTexture(e.sprite);
            class_1011 original = original(e.sprite);
            // Only sprites written into this same atlas texture get their original pixels back.
            // Entries never uploaded are left untouched.
            if (atlas != null && original != null && atlas == e.uploadedTo) {
                write(atlas, e.sprite, original);
            }
        }
        SPRITES.clear();
        // This bumps even when nothing was written back.
        version++;
    }

    /** Die GPU-Textur des Atlas, in dem das Sprite wirklich steckt, sonst null. */
    private static GpuTexture atlasTexture(class_1058 sprite) {
        class_1044 tex = class_310.method_1551().method_1531()
                .method_4619(sprite.method_45852());
        // A sprite that is no longer the one the atlas returns under its name gives null here, and
        // update then drops it.
        if (tex instanceof class_1059 atlas
                && atlas.method_4608(sprite.method_45851().method_45816()) == sprite) {
            return atlas.method_68004();
        }
        return null;
    }

    /** Original-Pixel des Sprites – die Quelle bleibt unangetastet. */
    private static class_1011 original(class_1058 sprite) {
        return ((SpriteContentsAccessor) sprite.method_45851()).fenvebex$originalImage();
    }

    private static void write(GpuTexture atlas, class_1058 sprite, class_1011 image) {
        // The whole image, from its top-left corner, goes into the sprite's rectangle at its atlas
        // position.
        RenderSystem.getDevice().createCommandEncoder().writeToTexture(
                atlas, image, 0, 0,
                sprite.method_35806(), sprite.method_35807(),
                sprite.method_45851().method_45807(), sprite.method_45851().method_45815(),
                0, 0);
    }

    /**
     * Faerbt ein Sprite-Bild ueber den NORMALISIERTEN Luminanz-Verlauf
     * ein: Helligkeit 0.3–1.15 der Farbe, helle Stellen bekommen zusaetzlich
     * Glanz – die Metall-Optik bleibt in jeder Farbe erhalten.
     */
    private static class_1011 recolor(class_1011 src, int color, float strength, boolean keepHandle) {
        int w = src.method_4307();
        int h = src.method_4323();

        // Verlaufsendpunkte ueber die sichtbaren Pixel bestimmen
        float min = 1.0F;
        float max = 0.0F;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src.method_61940(x, y);
                // Nearly transparent pixels (alpha below 8) and handle pixels do not widen the
                // luminance range.
                if (ColorUtil.alpha(p) < 8) continue;
                if (keepHandle && isHandle(x, y, w, h, p)) continue;
                float l = luminance(p);
                min = Math.min(min, l);
                max = Math.max(max, l);
            }
        }
        // The floor of 0.05 avoids dividing by zero on flat sprites. With no counted pixels, min 1
        // and max 0 also end up here, and t is clamped below.
        float range = Math.max(0.05F, max - min);

        float cr = ((color >> 16) & 0xFF) / 255.0F;
        float cg = ((color >> 8) & 0xFF) / 255.0F;
        float cb = (color & 0xFF) / 255.0F;

        class_1011 out = new class_1011(w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src.method_61940(x, y);
                int a = ColorUtil.alpha(p);
                // Fully transparent pixels and handle pixels are copied unchanged.
                if (a == 0 || (keepHandle && isHandle(x, y, w, h, p))) {
                    out.method_61941(x, y, p);
                    continue;
                }
                float t = Math.min(1.0F, Math.max(0.0F, (luminance(p) - min) / range));
                // Example: t = 0 gives 0.30 and t = 1 gives 1.15. Bright colour channels above 1
                // are clipped in channel().
                float shade = 0.30F + 0.85F * t;
                // Shine is 0 up to t = 0.82, then rises linearly to 0.45 at t = 1. For example, t
                // = 0.91 gives 0.225.
                float shine = Math.max(0, t - 0.82F) / 0.18F * 0.45F; // Glanz auf den hellsten Stellen

                int r = channel(cr, shade, shine);
                int g = channel(cg, shade, shine);
                int b = channel(cb, shade, shine);
                int tinted = 0xFF000000 | (r << 16) | (g << 8) | b;

                // Both inputs are made opaque so the blend works on colour only. The source alpha
                // a is put back on the next line.
                int lerped = ColorUtil.lerp(p | 0xFF000000, tinted, strength);
                out.method_61941(x, y, (a << 24) | (lerped & 0x00FFFFFF));
            }
        }
        return out;
    }

    private static int channel(float c, float shade, float shine) {
        float v = Math.min(1.0F, c * shade);
        // Shine moves the value toward white. Example: v = 0.5 with shine 0.45 gives 0.725.
        v += (1.0F - v) * shine;
        return Math.round(Math.min(1.0F, v) * 255.0F);
    }

    private static float luminance(int p) {
        // Weights 0.299/0.587/0.114 give a result in 0..1.
        return (0.299F * ((p >> 16) & 0xFF) + 0.587F * ((p >> 8) & 0xFF) + 0.114F * (p & 0xFF)) / 255.0F;
    }

    /**
     * Erkennt den Griff ueber Lage und Farbe: links unten im Sprite
     * und holzfarben (roetlicher Farbton, ausreichend gesaettigt).
     */
    private static boolean isHandle(int x, int y, int w, int h, int p) {
        float nx = (x + 0.5F) / w;
        float ny = (y + 0.5F) / h;
        // Image y grows downward, so this keeps a lower-left triangle. Example: nx 0.1 and ny 0.9
        // gives 0.2, which passes.
        if (nx + (1.0F - ny) > 0.62F) return false;

        float r = ((p >> 16) & 0xFF) / 255.0F;
        float g = ((p >> 8) & 0xFF) / 255.0F;
        float b = (p & 0xFF) / 255.0F;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        if (max <= 0.0F || max > 0.8F) return false; // schwarz oder zu hell → kein Holz
        // max is above 0 here because of the check above.
        float sat = (max - min) / max;
        if (sat < 0.22F) return false;               // grau/weiss → Metall

        // Holz hat roten Hauptkanal; Metall ist neutral/blaeulich
        if (max != r) return false;
        // This is the hue formula for the red-maximum case. max - min cannot be 0 because
        // saturation is at least 0.22. A negative value (blue above green) fails the range check.
        float hue = (g - b) / (max - min) / 6.0F;    // 0 = rot
        return hue >= 0.02F && hue <= 0.16F;
    }
}
