package dev.fenvebex.hud;

import com.google.gson.JsonObject;

import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.NumberSetting;

import net.minecraft.class_332;

/**
 * HUD-Element. Ist frei auf dem Bildschirm verschiebbar und skalierbar,
 * wird ueber den Editor bearbeitet. Position und Skalierung werden in
 * der Konfiguration gespeichert.
 */
public abstract class HudModule extends Module {

    /** Skalierung ueber einen Setting-Eintrag, damit sie im Editor erscheint. */
    public final NumberSetting scale;

    /** Gemeinsamer Hintergrund ueber einen Setting-Eintrag. */
    public final BoolSetting background;

    /** Normierte Position (0..1), bezogen auf die freie Grundflaeche des Elements. */
    public float relX;
    /**
     * Fractions of free space (screen minus scaled size), so 1 sits flush at the right or bottom
     * edge. For example, screen 400 with width 40 at scale 1.5 leaves 340 free, and relX 0.5 gives
     * x = 170.
     */
    public float relY;

    private final float defaultX;
    private final float defaultY;
    /** Unskalierte Grundgroesse; bestimmt den verfuegbaren Bereich im Editor. */
    protected int width = 40;
    /**
     * Subclasses set these through size() while rendering, so a change in size only affects
     * placement from the next frame on.
     */
    protected int height = 14;

    protected HudModule(String name, String description, Category category,
                        float defaultX, float defaultY) {
        super(name, description, category);
        // Default scale 1, range 0.5..2.5 in steps of 0.05.
        this.scale = add(new NumberSetting("Größe", "Skalierung des Elements", 1, 0.5, 2.5, 0.05, "x"));
        this.background = add(new BoolSetting("Hintergrund", "Dunkler, abgerundeter Hintergrund", true));
        this.defaultX = defaultX;
        this.relX = defaultX;
        this.defaultY = defaultY;
        this.relY = defaultY;
    }

    protected HudModule(String name, String description, float defaultX, float defaultY) {
        this(name, description, Category.HUD, defaultX, defaultY);
    }

    /**
     * Zeichnet den Inhalt am Ursprung (0, 0). Die Skalierung ist bereits
     * in der Matrix-Transformation enthalten.
     *
     * @param editorMode {@code true}, wenn das Element gerade im HUD-Editor
     *                   gezeichnet wird.
     */
    public abstract void render(class_332 g, boolean editorMode);

    /** Wann das Element ueberhaupt gezeigt wird (Standard: immer). */
    public boolean shouldRender() {
        return true;
    }

    protected void size(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float scaledWidth() {
        return width * scale.getFloat();
    }

    public float scaledHeight() {
        return height * scale.getFloat();
    }

    public float x(int screenW) {
        // An element wider than the screen is pinned to 0.
        return Math.round(relX * Math.max(0, screenW - scaledWidth()));
    }

    public float y(int screenH) {
        return Math.round(relY * Math.max(0, screenH - scaledHeight()));
    }

    /** Setzt die Position anhand der linken oberen Ecke des Elements. */
    public void setPosition(float x, float y, int screenW, int screenH) {
        // A minimum of 1 avoids division by zero. The result is clamped to 0..1.
        float freeW = Math.max(1, screenW - scaledWidth());
        float freeH = Math.max(1, screenH - scaledHeight());
        relX = Math.max(0, Math.min(1, x / freeW));
        relY = Math.max(0, Math.min(1, y / freeH));
    }

    public void resetPosition() {
        relX = defaultX;
        relY = defaultY;
        // Also restores the default scale.
        scale.reset();
    }

    /** Rechtes Drittel → am Rand bzw. Zahlen rechtsbuendig zeichnen. */
    public boolean alignRight() {
        // Anchored in the right third of the free space.
        return relX > 0.66f;
    }

    @Override
    public void writeExtra(JsonObject json) {
        json.addProperty("x", relX);
        json.addProperty("y", relY);
    }

    /**
     * Missing keys keep the current value. Loaded values are not clamped to 0..1.
     */
    @Override
    public void readExtra(JsonObject json) {
        if (json.has("x")) {
            relX = json.get("x").getAsFloat();
        }
        if (json.has("y")) {
            relY = json.get("y").getAsFloat();
        }
    }
}
