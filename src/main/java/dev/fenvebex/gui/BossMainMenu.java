/*
 * Builds and draws a custom main menu. method_25426 lays out a vertical stack of MenuButton
 * entries plus two small buttons in the top-right corner. method_25394 draws the logo, title,
 * splash, buttons, a Spotify status pill and a name/clock badge. method_25402 hit-tests left
 * clicks against the stored button rectangles and runs the matching action. Drawing and clicking
 * read the same buttons list, which only add fills, so method_25426 must run before either finds
 * anything; openTime, stamped on the first layout, drives the fade-in and the staggered slide-in,
 * and every drawing step saves and restores the shared static Render2D.alpha.
 */
package dev.fenvebex.gui;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.background.MenuBackground;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.module.impl.client.MainMenuModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Textures;
import dev.fenvebex.render.Theme;
import dev.fenvebex.spotify.SpotifyTracker;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1109;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_426;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4749;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/**
 * The custom FenveBex main menu. Shows the brand, a styled button stack, live Spotify status
 * and a skin badge with the player name and clock, over a custom or the panorama background.
 */
public class BossMainMenu extends class_437 {
    /**
     * Pool for the splash line; the splash field picks one entry per instance, so the text stays
     * fixed for the life of this menu object and changes only when a new menu is constructed.
     */
    private static final String[] SPLASHES = {
        "Sei der Boss!", "Jetzt mit Spotify!", "Rechts-Shift drücken!", "Krass!", "Made in Germany",
        "Zoom mit C!", "Jetzt mit Keystrokes!", "GG!", "PvP-Ready", "Neu: HUD-Editor!", "Boss-Modus aktiv"
    };
    /**
     * Formats the badge clock as 24-hour hours and minutes, for example 09:05.
     */
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    /** The vanilla title screen opened via the "Vanilla" button. */
    public static class_437 vanillaScreen;

    private final List<MenuButton> buttons = new ArrayList<>();
    /**
     * Math.random() is below 1, so the truncated index runs from 0 to SPLASHES.length - 1 (0..10
     * here) and stays inside the array.
     */
    private final String splash = SPLASHES[(int) (Math.random() * SPLASHES.length)];
    /**
     * -1 means not yet laid out; method_25426 can run again, but only its first call stamps the
     * time, so a relayout does not restart the intro animation.
     */
    private long openTime = -1;
    /**
     * Looked up lazily in method_25426, and only when method_53462 returns non-null; while it
     * stays null, the badge is drawn without the head.
     */
    private Supplier<class_8685> skin;

    public BossMainMenu() {
        super(class_2561.method_43470("FenveBex"));
    }

    @Override
    protected void method_25426() {
        if (this.openTime < 0) {
            this.openTime = System.currentTimeMillis();
        }
        // Clearing first keeps repeated layouts from stacking duplicate buttons, and it makes the
        // index that add assigns restart at 0.
        this.buttons.clear();

        // Width is capped at 210 and otherwise leaves 20 px on each side; a 200 px wide screen
        // gives 160.
        float btnW = Math.min(210, this.field_22789 - 40);
        float btnH = 22;
        float gap = 5;
        float cx = this.field_22789 / 2f;
        // The stack starts at 47% of the height unless that would overlap the header. At height
        // 240, headerBottom is 24 + 48 + 8 + 14.4 + 12 = 106.4, and 106.4 + 16 = 122.4 beats
        // 112.8, so the first button sits at y 122.4.
        float startY = Math.max(this.field_22790 * 0.47f, headerBottom() + 16);
        float x = cx - btnW / 2f;

        add(new MenuButton("\u25B6", "Einzelspieler", false,
                () -> this.field_22787.method_1507(new class_526(this))), x, startY, btnW, btnH);
        startY += btnH + gap;
        // The option flag field_21840 decides whether a class_500 or a class_4749 is built.
        add(new MenuButton("\u2691", "Mehrspieler", false,
                () -> this.field_22787.method_1507(this.field_22787.field_1690.field_21840
                        ? new class_500(this) : new class_4749(this))),
                x, startY, btnW, btnH);
        startY += btnH + gap;
        // Two half-width buttons share this row with one gap between them: for btnW 210, halfW =
        // (210 - 5) / 2 = 102.5, and the second button starts at x + 107.5.
        float halfW = (btnW - gap) / 2f;
        add(new MenuButton("\u2699", "Optionen", false,
                () -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))),
                x, startY, halfW, btnH);
        add(new MenuButton("\u2726", "FenveBex", false,
                () -> this.field_22787.method_1507(new ClickGuiScreen(this))),
                x + halfW + gap, startY, halfW, btnH);
        startY += btnH + gap;
        // danger = true makes drawButton use Theme.RED instead of the theme accent.
        add(new MenuButton("\u2716", "Beenden", true,
                () -> this.field_22787.method_1592()), x, startY, btnW, btnH);

        float utilW = 62;
        float utilH = 16;
        // An empty icon selects the compact style in drawButton. Both 62 px utility buttons sit at
        // y 8, right-aligned with an 8 px margin and 4 px between them.
        add(new MenuButton("", "Sprache", false,
                () -> this.field_22787.method_1507(new class_426(this, this.field_22787.field_1690,
                        this.field_22787.method_1526()))),
                this.field_22789 - 8 - utilW * 2 - 4, 8, utilW, utilH);
        add(new MenuButton("", "Vanilla", false,
                () -> {
                    // A new class_442 is built on every click and replaces whatever instance the
                    // static field held before.
                    vanillaScreen = new class_442();
                    this.field_22787.method_1507(vanillaScreen);
                }),
                this.field_22789 - 8 - utilW, 8, utilW, utilH);

        if (this.skin == null && this.field_22787.method_53462() != null) {
            this.skin = this.field_22787.method_1582().method_73544(this.field_22787.method_53462(), false);
        }
    }

    /**
     * Besides the geometry, this records the list position as index; drawButton turns index into
     * an entrance delay, so buttons added earlier slide in first.
     */
    private void add(MenuButton button, float x, float y, float w, float h) {
        button.x = x;
        button.y = y;
        button.w = w;
        button.h = h;
        button.index = this.buttons.size();
        this.buttons.add(button);
    }

    /**
     * The logo edge is 20% of the height, capped at 72 px, which is reached from height 360
     * upward.
     */
    private float logoSize() {
        return Math.min(this.field_22790 * 0.2f, 72);
    }

    /**
     * Follows the vertical order used in method_25394 (top margin, logo, 8 px, title, then 12 px);
     * the two must stay in step or the button stack no longer clears the header.
     */
    private float headerBottom() {
        return Math.max(18, this.field_22790 * 0.1f) + logoSize() + 8 + titleHeight() + 12;
    }

    private float titleHeight() {
        return Math.min(24, this.field_22790 * 0.06f);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        MainMenuModule menu = FenveBex.modules().get(MainMenuModule.class);
        // The choice is made on every frame, so changing the module setting takes effect without
        // reopening the menu.
        if (menu.customBackground()) {
            MenuBackground.render(graphics, this.field_22789, this.field_22790);
        } else {
            this.method_57728(graphics, partialTick);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Milliseconds since the first layout; this feeds both the global intro fade and the
        // per-button entrance in drawButton.
        long age = System.currentTimeMillis() - this.openTime;
        // Scaled against 700 ms, so at age 350 easeOutCubic receives 0.5.
        float intro = Anim.easeOutCubic(age / 700f);
        // The previous global alpha is restored at the end, so the intro fade does not carry over
        // into drawing done after this method.
        float oldAlpha = Render2D.alpha;
        Render2D.alpha = intro;

        float time = Anim.seconds();
        float cx = this.field_22789 / 2f;

        // Logo with a pulsing accent glow behind it
        float logo = logoSize();
        // The (1 - intro) * -10 term lifts the logo by up to 10 px while intro is below 1, so it
        // settles into place as the intro completes.
        float logoY = Math.max(18, this.field_22790 * 0.1f) + (1 - intro) * -10;
        // pulse swings between 0 and 1 with a period of 2π/1.8 ≈ 3.5 s; the glow radius goes from
        // 1.1 to 1.22 times the logo size, and its alpha from 70 to 110.
        float pulse = (float) (0.5 + 0.5 * Math.sin(time * 1.8));
        Render2D.glow(graphics, cx, logoY + logo / 2f, logo * (1.1f + pulse * 0.12f),
                ColorUtil.withAlpha(Theme.accent(), (int) (70 + pulse * 40)));
        Render2D.texture(graphics, Textures.LOGO, cx - logo / 2f, logoY, logo, logo, 0xFFFFFFFF);

        float ty = logoY + logo + 8;
        float th = titleHeight();
        // tw is computed even when the fallback gradient text is drawn, because drawSplash anchors
        // the splash to the title's right edge.
        float tw = th * Textures.titleAspect();
        if (Textures.hasTitle()) {
            Render2D.texture(graphics, Textures.TITLE, cx - tw / 2f, ty, tw, th, 0xFFFFFFFF);
        } else {
            float s = 3.0f;
            // The text is centred by halving its width times the scale of 3.
            Render2D.textGradient(graphics, "FENVEBEX", cx - Render2D.width("FENVEBEX") * s / 2f, ty,
                    s, Theme.accent(), Theme.accent2(), time * 0.3f, true);
        }

        String sub = "Minecraft " + class_155.method_16673().comp_4025() + "  \u00B7  PvP-Client";
        Render2D.textCentered(graphics, sub, cx, ty + th + 4, Theme.TEXT_DIM, false);
        this.drawSplash(graphics, cx + tw / 2f - 2, ty + 2, time);

        for (MenuButton button : this.buttons) {
            this.drawButton(graphics, button, mouseX, mouseY, age);
        }

        float footerY = this.field_22790 - 12;
        Render2D.text(graphics, "FenveBex " + FenveBex.VERSION, 6, footerY, Theme.TEXT_MUTED, false);

        SpotifyTracker.Track track = SpotifyTracker.getTrack();
        // The status pill appears only when a track is known and Spotify is reported open. The
        // artist-title text is trimmed to 180, the pill is the line width plus 12, and the text is
        // green while playing.
        if (track != null && SpotifyTracker.isSpotifyOpen()) {
            String line = (SpotifyTracker.isPlaying() ? "\u266B " : "\u275A\u275A ")
                    + Render2D.trim(track.artist() + " \u2013 " + track.title(), 180);
            float pw = Render2D.width(line) + 12;
            Render2D.round(graphics, 6, footerY - 20, pw, 15, 4, 0x900A0D14);
            Render2D.text(graphics, line, 12, footerY - 16,
                    SpotifyTracker.isPlaying() ? 0xFF1ED760 : Theme.TEXT_DIM, false);
        }

        // Bottom-right badge: skin head + username + clock
        String copy = "Copyright Mojang AB. Do not distribute!";
        // Right-aligned with a 6 px margin on the same baseline as the version text.
        Render2D.text(graphics, copy, this.field_22789 - 6 - Render2D.width(copy), footerY, Theme.TEXT_MUTED, false);

        String name = this.field_22787.method_1548().method_1676();
        String clock = LocalTime.now().format(CLOCK);
        // The name starts 20 px in to leave room for the head. The divider sits at name width + 24
        // and the clock at + 30, so the extra 44 leaves 14 px after the clock.
        float bw = Render2D.width(name) + Render2D.width(clock) + 44;
        float bx = this.field_22789 - 6 - bw;
        float by = footerY - 26;
        Render2D.round(graphics, bx, by, bw, 20, 5, 0x900A0D14);
        if (this.skin != null) {
            // The push/pop pair undoes any matrix change made by method_52722 before the name and
            // clock are drawn.
            graphics.method_51448().pushMatrix();
            class_7532.method_52722(graphics, this.skin.get(), (int) bx + 4, (int) by + 4, 12);
            graphics.method_51448().popMatrix();
        }
        Render2D.text(graphics, name, bx + 20, by + 6, Theme.TEXT, false);
        Render2D.rect(graphics, bx + 24 + Render2D.width(name), by + 5, 1, 10, 0x30FFFFFF);
        Render2D.text(graphics, clock, bx + 30 + Render2D.width(name), by + 6, Theme.TEXT_DIM, false);

        Render2D.alpha = oldAlpha;
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void drawSplash(class_332 graphics, float x, float y, float time) {
        // Scale oscillates between 0.9 and 0.97; |sin(4t)| repeats every π/4 ≈ 0.79 s.
        float pop = 0.9f + (float) Math.abs(Math.sin(time * 4)) * 0.07f;
        graphics.method_51448().pushMatrix();
        // The order is translate, then rotate by -16°, then scale, so the splash tilts and pulses
        // about its anchor point; the text is drawn at y -9 so it sits above that anchor.
        graphics.method_51448().translate(x, y);
        graphics.method_51448().rotate((float) Math.toRadians(-16));
        graphics.method_51448().scale(pop, pop);
        Render2D.text(graphics, this.splash, 0, -9, 0xFFFFE14D, true);
        graphics.method_51448().popMatrix();
    }

    private void drawButton(class_332 graphics, MenuButton button, int mouseX, int mouseY, long age) {
        // Each button waits 150 ms plus 60 ms per index and then eases in over 450 ms. Index 4
        // starts at age 390, and until its start the method returns before drawing anything.
        float enter = Anim.easeOutCubic((age - 150 - button.index * 60) / 450f);
        if (enter <= 0) return;

        boolean iconOnly = button.icon.isEmpty();
        boolean hovered = Render2D.hovered(mouseX, mouseY, button.x, button.y, button.w, button.h);
        // hover is eased toward 1 or 0 each frame, and it drives the glow, the fill, the outline
        // and the text colours below.
        button.hover = Anim.approach(button.hover, hovered ? 1 : 0, 14);
        float oldAlpha = Render2D.alpha;
        // The button's own fade multiplies the global intro alpha instead of replacing it.
        Render2D.alpha = oldAlpha * enter;
        // The button is drawn up to 10 px lower and rises as enter reaches 1; the hit test in
        // method_25402 uses the unshifted y.
        float by = button.y + (1 - enter) * 10;

        int accent = button.danger ? Theme.RED : Theme.accent();
        float radius = iconOnly ? 4 : 6;
        // The glow is skipped once hover has decayed to almost nothing.
        if (button.hover > 0.01f) {
            Render2D.glow(graphics, button.x + button.w / 2f, by + button.h / 2f,
                    button.w * 0.45f, ColorUtil.withAlpha(accent, (int) (40 * button.hover)));
        }
        // The fill blends toward a darkened accent, reaching at most 85% of the way at full hover.
        Render2D.round(graphics, button.x, by, button.w, button.h, radius,
                ColorUtil.lerp(0xA00C1019, ColorUtil.withAlpha(ColorUtil.darken(accent, 0.55f), 0xE0), button.hover * 0.85f));
        Render2D.outline(graphics, button.x, by, button.w, button.h, radius, 1,
                ColorUtil.lerp(0x1CFFFFFF, ColorUtil.withAlpha(accent, 200), button.hover));

        if (iconOnly) {
            Render2D.textCentered(graphics, button.label, button.x + button.w / 2f,
                    by + (button.h - 8) / 2f, ColorUtil.lerp(Theme.TEXT_DIM, Theme.TEXT, button.hover), false);
        } else {
            // Icon and label slide right by up to 3 px on hover.
            float shift = button.hover * 3;
            // Accent bar on the left fades in on hover.
            Render2D.round(graphics, button.x + 4, by + 5, 2, button.h - 10, 1,
                    ColorUtil.withAlpha(accent, (int) (60 + 195 * button.hover)));
            Render2D.text(graphics, button.icon, button.x + 12 + shift, by + (button.h - 8) / 2f,
                    ColorUtil.lerp(Theme.TEXT_DIM, accent, button.hover), false);
            Render2D.text(graphics, button.label, button.x + 26 + shift, by + (button.h - 8) / 2f,
                    Theme.TEXT, false);
            if (button.hover > 0.05f) {
                // The arrow alpha is further scaled by hover, and the arrow moves 4 px toward its
                // final spot as hover grows.
                Render2D.alpha = oldAlpha * enter * button.hover;
                Render2D.text(graphics, "\u203A", button.x + button.w - 12 - (1 - button.hover) * 4,
                        by + (button.h - 8) / 2f, accent, false);
            }
        }
        // Restoring is needed because the arrow branch may have changed the alpha again.
        Render2D.alpha = oldAlpha;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Only value 0 from method_74245 is handled. The first button in list order whose
        // rectangle contains the point plays a sound, runs its action and consumes the click;
        // anything else goes to the superclass.
        if (event.method_74245() == 0) {
            for (MenuButton button : this.buttons) {
                if (Render2D.hovered(event.comp_4798(), event.comp_4799(), button.x, button.y, button.w, button.h)) {
                    this.field_22787.method_1483().method_4873(
                            class_1109.method_47978(class_3417.field_15015, 1.0f));
                    button.action.run();
                    return true;
                }
            }
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Compares against the key currently bound to DesignModule.menuKey, so rebinding that key
        // takes effect here as well.
        if (event.comp_4795() == FenveBex.modules().get(DesignModule.class).menuKey.key()) {
            this.field_22787.method_1507(new ClickGuiScreen(this));
            return true;
        }
        return super.method_25404(event);
    }

    /**
     * Returns a constant false in place of the inherited result.
     */
    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Returns a constant false in place of the inherited result.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Per-button state: text, action and danger are fixed at construction, add fills geometry and
     * index, and hover holds the eased highlight value that drawButton updates each frame.
     */
    private static final class MenuButton {
        final String icon;
        final String label;
        final Runnable action;
        final boolean danger;
        float x, y, w, h;
        float hover;
        int index;

        MenuButton(String icon, String label, boolean danger, Runnable action) {
            this.icon = icon;
            this.label = label;
            this.danger = danger;
            this.action = action;
        }
    }
}
