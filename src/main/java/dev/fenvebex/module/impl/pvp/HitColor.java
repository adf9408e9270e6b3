/*
 * Recolours the hurt flash of entities by writing an ARGB value into the shared
 * OverlayTextureAccess each tick, and restores VANILLA on disable or shutdown. pixel builds the
 * colour and apply writes it.
 */
package dev.fenvebex.module.impl.pvp;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ColorSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.render.OverlayTextureAccess;
import dev.fenvebex.util.ColorUtil;

/**
 * Färbt getroffene Wesen nicht rot, sondern in deiner Wahl ein.
 */
public class HitColor extends Module {

    public static final int VANILLA = 0xB3FF0000;

    public final ColorSetting color =
            add(new ColorSetting("Farbe", "Farbe beim Treffer", 0xFF8B5CFF));
    public final BoolSetting rainbow =
            add(new BoolSetting("Regenbogen", "Farbe läuft durch alle Farben", false));
    public final NumberSetting opacity =
            add(new NumberSetting("Deckkraft", "Wie stark getroffene Wesen eingefärbt werden", 40, 10, 90, 5, "%"));

    public static OverlayTextureAccess overlay;

    /**
     * The last value written, so apply only writes on change. It stays unchanged while overlay is
     * null, so the next call retries.
     */
    private int applied = VANILLA;

    public HitColor() {
        super("Trefferfarbe", "Getroffene Spieler und Mobs blinken in deiner Farbe statt Rot",
                Category.PVP);
    }

    private int pixel() {
        // The rainbow hue cycles once every 4000 ms, so it changes each tick and causes a write
        // each tick.
        int c = rainbow.isOn()
                ? ColorUtil.hsv((System.currentTimeMillis() % 4000L) / 4000f, 0.85f, 1f)
                : color.argb();
        // The alpha is the inverse of the opacity setting: 40 % gives (1 − 0.4) × 255 = 153.
        int keep = (int) ((1f - opacity.getFloat() / 100f) * 255f);
        return ColorUtil.withAlpha(c, keep);
    }

    @Override
    public void onTick() {
        apply(pixel());
    }

    @Override
    protected void onDisable() {
        apply(VANILLA);
    }

    @Override
    public void onShutdown() {
        apply(VANILLA);
    }

    private void apply(int value) {
        if (overlay == null || value == applied) return;
        overlay.fenvebex$setHurtColor(value);
        applied = value;
    }
}
