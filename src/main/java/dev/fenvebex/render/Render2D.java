package dev.fenvebex.render;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.util.ColorUtil;

import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * All GUI primitives for the mod. Everything is drawn in REAL pixels:
 *
 * <ul>
 *   <li>One GUI unit is {@link #guiScale()} real pixels.
 *   <li>Each call wraps a scale pose that divides out {@link #guiScale()}, so all geometry is
 *       snapped to whole real pixels.
 * </ul>
 */
public final class Render2D {

    private Render2D() {
    }

    private static class_310 mc() {
        return class_310.method_1551();
    }

    /** Global opacity multiplier (0..1) for mod GUIs; multiplies into every color. */
    public static float alpha = 1f;

    public static int c(int argb) {
        // A full alpha returns the color unchanged.
        return alpha >= 1f ? argb : ColorUtil.fade(argb, alpha);
    }

    /** Real pixels per GUI unit (the GUI scale). */
    private static float guiScale() {
        // Never below 1, so 1/gs in begin() cannot blow up.
        return Math.max(1, mc().method_22683().method_4495());
    }

    /** Starts a real-pixel drawing scope: divides out the (integer) GUI scale via the pose. */
    private static Matrix3x2fStack begin(class_332 graphics, float gs) {
        // Every caller must pop this matrix. The size and alpha checks run before begin(), so an
        // early return has nothing to pop.
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.scale(1f / gs, 1f / gs);
        return pose;
    }

    // ---------------------------------------------------------------- rects

    public static void rect(class_332 graphics, float x, float y, float w, float h, int argb) {
        int c = c(argb);
        if (w <= 0 || h <= 0 || (c >>> 24) == 0) return;
        float gs = guiScale();
        begin(graphics, gs);
        // Both edges are rounded separately. Example: x=0.3, w=1 at gs=3 fills real pixels 1 to 4.
        graphics.method_25294(Math.round(x * gs), Math.round(y * gs), Math.round((x + w) * gs), Math.round((y + h) * gs), c);
        graphics.method_51448().popMatrix();
    }

    /**
     * Rounded rect: the body is three solid fills, the four corners are blitted from a corner texture
     * of the radius.
     */
    public static void round(class_332 graphics, float x, float y, float w, float h, float r, int argb) {
        int c = c(argb);
        if (w <= 0 || h <= 0 || (c >>> 24) == 0) return;
        float gs = guiScale();
        int X = Math.round(x * gs);
        int Y = Math.round(y * gs);
        int X2 = Math.round((x + w) * gs);
        int Y2 = Math.round((y + h) * gs);
        int W = X2 - X;
        int H = Y2 - Y;
        // Clamped to half the shorter side so opposite corners never overlap. Example: w=10, h=4,
        // r=6 at gs=2 gives W=20, H=8, and R=min(12, 4)=4.
        int R = Math.min(Math.round(r * gs), Math.min(W, H) / 2);
        begin(graphics, gs);
        if (R <= 0) {
            graphics.method_25294(X, Y, X2, Y2, c);
        } else {
            class_2960 tex = Textures.corner(R);
            graphics.method_25294(X + R, Y, X2 - R, Y2, c);
            graphics.method_25294(X, Y + R, X + R, Y2 - R, c);
            graphics.method_25294(X2 - R, Y + R, X2, Y2 - R, c);
            blitCorners(graphics, tex, X, Y, X2, Y2, R, c);
        }
        graphics.method_51448().popMatrix();
    }

    /**
     * Rounded rect with only the top and/or bottom corners rounded. All geometry is real-pixel
     * snapped, same as {@link #round}.
     */
    public static void roundPartial(class_332 graphics, float x, float y, float w, float h, float r,
            int argb, boolean top, boolean bottom) {
        int c = c(argb);
        if (w <= 0 || h <= 0 || (c >>> 24) == 0) return;
        float gs = guiScale();
        int X = Math.round(x * gs);
        int Y = Math.round(y * gs);
        int X2 = Math.round((x + w) * gs);
        int Y2 = Math.round((y + h) * gs);
        int R = Math.min(Math.round(r * gs), Math.min(X2 - X, Y2 - Y) / 2);
        begin(graphics, gs);
        // Null when R is 0; the three fills then cover the whole rect.
        class_2960 tex = R > 0 ? Textures.corner(R) : null;
        int topInset = top ? R : 0;
        int botInset = bottom ? R : 0;
        // The center column spans the full height. The side bands are shortened only at ends that
        // get a corner; when R is 0 they have zero width.
        graphics.method_25294(X + R, Y, X2 - R, Y2, c);               // center column
        graphics.method_25294(X, Y + topInset, X + R, Y2 - botInset, c);   // left side band
        graphics.method_25294(X2 - R, Y + topInset, X2, Y2 - botInset, c); // right side band
        if (tex != null) {
            if (top) {
                graphics.method_25293(class_10799.field_56883, tex, X, Y, 0, 0, R, R, R, R, R, R, c);
                graphics.method_25293(class_10799.field_56883, tex, X2 - R, Y, R, 0, R, R, -R, R, R, R, c);
            }
            if (bottom) {
                graphics.method_25293(class_10799.field_56883, tex, X, Y2 - R, 0, R, R, R, R, -R, R, R, c);
                graphics.method_25293(class_10799.field_56883, tex, X2 - R, Y2 - R, R, R, R, R, -R, -R, R, R, c);
            }
        }
        graphics.method_51448().popMatrix();
    }

    /** Ring with rounded outside corners. Radius is in GUI units, thickness in real pixels. */
    public static void outline(class_332 graphics, float x, float y, float w, float h, float r,
            int thickness, int argb) {
        int c = c(argb);
        if (w <= 0 || h <= 0 || (c >>> 24) == 0) return;
        float gs = guiScale();
        int X = Math.round(x * gs);
        int Y = Math.round(y * gs);
        int X2 = Math.round((x + w) * gs);
        int Y2 = Math.round((y + h) * gs);
        int R = Math.min(Math.round(r * gs), Math.min(X2 - X, Y2 - Y) / 2);
        // Thickness is in real pixels and is at least 1.
        int t = Math.max(1, thickness);
        begin(graphics, gs);
        // A ring corner no wider than its thickness would be solid, so a square frame is drawn.
        // The side bars skip the rows the top and bottom bars cover, so translucent colors are not
        // blended twice.
        if (R <= t) {
            graphics.method_25294(X, Y, X2, Y + t, c);
            graphics.method_25294(X, Y2 - t, X2, Y2, c);
            graphics.method_25294(X, Y + t, X + t, Y2 - t, c);
            graphics.method_25294(X2 - t, Y + t, X2, Y2 - t, c);
        } else {
            // Straight sides first, then the four ring corners.
            graphics.method_25294(X + R, Y, X2 - R, Y + t, c);      // top
            graphics.method_25294(X + R, Y2 - t, X2 - R, Y2, c);    // bottom
            graphics.method_25294(X, Y + R, X + t, Y2 - R, c);      // left
            graphics.method_25294(X2 - t, Y + R, X2, Y2 - R, c);    // right
            blitCorners(graphics, Textures.ring(R, t), X, Y, X2, Y2, R, c);
        }
        graphics.method_51448().popMatrix();
    }

    /** Draws the four corner textures of an (already scaled) rounded rect. */
    private static void blitCorners(class_332 graphics, class_2960 tex, int X, int Y, int X2, int Y2,
            int R, int c) {
        // A negative region width or height samples the texture backwards, so one top-left corner
        // texture is mirrored into all four corners.
        graphics.method_25293(class_10799.field_56883, tex, X, Y, 0, 0, R, R, R, R, R, R, c);
        graphics.method_25293(class_10799.field_56883, tex, X2 - R, Y, R, 0, R, R, -R, R, R, R, c);
        graphics.method_25293(class_10799.field_56883, tex, X, Y2 - R, 0, R, R, R, R, -R, R, R, c);
        graphics.method_25293(class_10799.field_56883, tex, X2 - R, Y2 - R, R, R, R, R, -R, -R, R, R, c);
    }

    /** Filled circle centered at (cx, cy). */
    public static void circle(class_332 graphics, float cx, float cy, float radius, int argb) {
        // A square whose radius is half its side; round() clamps R to exactly that half.
        round(graphics, cx - radius, cy - radius, radius * 2, radius * 2, radius, argb);
    }

    // ------------------------------------------------------------ gradients

    /** Vertical gradient (top -> bottom). */
    public static void gradientV(class_332 graphics, float x, float y, float w, float h, int top, int bottom) {
        float gs = guiScale();
        begin(graphics, gs);
        // Unlike rect(), this has no size or alpha check.
        graphics.method_25296(Math.round(x * gs), Math.round(y * gs), Math.round((x + w) * gs), Math.round((y + h) * gs), c(top), c(bottom));
        graphics.method_51448().popMatrix();
    }

    /** Horizontal gradient (left -> right): the vertical gradient fill rotated by 90°. */
    public static void gradientH(class_332 graphics, float x, float y, float w, float h, int left, int right) {
        if (w <= 0 || h <= 0) return;
        float gs = guiScale();
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        // Moving to the bottom-left and rotating -90° maps the vertical gradient's top color to
        // the left edge. Drawn width and height swap (h, then w). The origin is in GUI units; only
        // the extents are rounded to real pixels.
        pose.translate(x, y + h);
        pose.rotate((float) (-Math.PI / 2));
        pose.scale(1f / gs, 1f / gs);
        graphics.method_25296(0, 0, Math.round(h * gs), Math.round(w * gs), c(left), c(right));
        pose.popMatrix();
    }

    /**
     * Rounded horizontal gradient (left -> right): a straight gradient for the middle plus a rounded
     * cap on each side in the end colors. A bar no wider than it is tall becomes a solid rounded rect
     * in the blended middle color.
     */
    public static void roundGradientH(class_332 graphics, float x, float y, float w, float h, int left, int right) {
        if (w <= 0 || h <= 0) return;
        // The cap radius is half the shorter side. A bar no wider than its height has no room for
        // a middle strip.
        float r = Math.min(h / 2f, w / 2f);
        if (w <= h) {
            round(graphics, x, y, w, h, r, ColorUtil.lerp(left, right, 0.5f));
            return;
        }
        // Each cap is r wide and the gradient fills the rest. Example: w=40, h=10 gives r=5, caps
        // at x and x+35, and a 30-wide gradient.
        roundPartialSide(graphics, x, y, r, h, r, left, true);
        roundPartialSide(graphics, x + w - r, y, r, h, r, right, false);
        gradientH(graphics, x + r, y, w - 2f * r, h, left, right);
    }

    /** One rounded side (left or right corners) of a bar; both rounded corners on one edge. */
    private static void roundPartialSide(class_332 graphics, float x, float y, float w, float h, float r,
            int argb, boolean leftSide) {
        int c = c(argb);
        float gs = guiScale();
        int X = Math.round(x * gs);
        int Y = Math.round(y * gs);
        int X2 = Math.round((x + w) * gs);
        int Y2 = Math.round((y + h) * gs);
        // At least 1 so a corner texture is always requested. Example: r=5, h=10, gs=2 gives width
        // 10 and height 20, so R=10.
        int R = Math.max(1, Math.min(X2 - X, (Y2 - Y) / 2));
        begin(graphics, gs);
        class_2960 tex = Textures.corner(R);
        if (leftSide) {
            graphics.method_25294(X, Y + R, X2, Y2 - R, c);
            graphics.method_25293(class_10799.field_56883, tex, X, Y, 0, 0, R, R, R, R, R, R, c);
            graphics.method_25293(class_10799.field_56883, tex, X, Y2 - R, 0, R, R, R, R, -R, R, R, c);
        } else {
            graphics.method_25294(X, Y + R, X2, Y2 - R, c);
            graphics.method_25293(class_10799.field_56883, tex, X2 - R, Y, R, 0, R, R, -R, R, R, R, c);
            graphics.method_25293(class_10799.field_56883, tex, X2 - R, Y2 - R, R, R, R, R, -R, -R, R, R, c);
        }
        graphics.method_51448().popMatrix();
    }

    // -------------------------------------------------------------- effects

    /** Soft drop shadow around a rect. */
    public static void shadow(class_332 graphics, float x, float y, float w, float h, float spread, int argb) {
        int c = c(argb);
        if ((c >>> 24) == 0) return;
        Textures.ensureLoaded();
        float gs = guiScale();
        // The spread is at least one real pixel, so the shadow extends past the rect.
        int sp = Math.max(1, Math.round(spread * gs));
        int X = Math.round(x * gs) - sp;
        int Y = Math.round(y * gs) - sp;
        int X2 = Math.round((x + w) * gs) + sp;
        int Y2 = Math.round((y + h) * gs) + sp;
        // The shadow texture is 64×64: 24-pixel corner regions around a 16-pixel middle strip.
        final int edge = Textures.SHADOW_EDGE;
        final int size = Textures.SHADOW_SIZE;
        final int mid = size - 2 * edge;
        // The drawn corner is twice the spread, capped at half of each side. Example: spread 4 at
        // gs=2 gives sp=8 and corner 16.
        int corner = Math.min(sp * 2, Math.min((X2 - X) / 2, (Y2 - Y) / 2));
        class_2960 tex = Textures.SHADOW;
        begin(graphics, gs);

        // four corners
        graphics.method_25293(class_10799.field_56883, tex, X, Y, 0, 0, corner, corner, edge, edge, size, size, c);
        graphics.method_25293(class_10799.field_56883, tex, X2 - corner, Y, size - edge, 0, corner, corner, edge, edge, size, size, c);
        graphics.method_25293(class_10799.field_56883, tex, X, Y2 - corner, 0, size - edge, corner, corner, edge, edge, size, size, c);
        graphics.method_25293(class_10799.field_56883, tex, X2 - corner, Y2 - corner, size - edge, size - edge, corner, corner, edge, edge, size, size, c);

        // edges (the texture's middle strip stretched along each side)
        graphics.method_25293(class_10799.field_56883, tex, X + corner, Y, edge, 0, X2 - X - 2 * corner, corner, mid, edge, size, size, c);
        graphics.method_25293(class_10799.field_56883, tex, X + corner, Y2 - corner, edge, size - edge, X2 - X - 2 * corner, corner, mid, edge, size, size, c);
        graphics.method_25293(class_10799.field_56883, tex, X, Y + corner, 0, edge, corner, Y2 - Y - 2 * corner, edge, mid, size, size, c);
        graphics.method_25293(class_10799.field_56883, tex, X2 - corner, Y + corner, size - edge, edge, corner, Y2 - Y - 2 * corner, edge, mid, size, size, c);

        // center
        graphics.method_25294(X + corner, Y + corner, X2 - corner, Y2 - corner, c);
        graphics.method_51448().popMatrix();
    }

    /** Radial glow centered at (cx, cy) with the given radius. */
    public static void glow(class_332 graphics, float cx, float cy, float radius, int argb) {
        texture(graphics, Textures.GLOW, cx - radius, cy - radius, radius * 2, radius * 2, argb);
    }

    /** Draws a (shared) texture tinted uniformly with the given ARGB. */
    public static void texture(class_332 graphics, class_2960 tex, float x, float y, float w, float h, int argb) {
        int c = c(argb);
        if ((c >>> 24) == 0 || w <= 0 || h <= 0) return;
        Textures.ensureLoaded();
        float gs = guiScale();
        int X = Math.round(x * gs);
        int Y = Math.round(y * gs);
        // Size is taken from the rounded edges, so neighboring draws meet without gaps or
        // overlaps.
        int W = Math.round((x + w) * gs) - X;
        int H = Math.round((y + h) * gs) - Y;
        begin(graphics, gs);
        // A 1×1 region of a 1×1 texture size stretches the whole texture over W×H.
        graphics.method_25293(class_10799.field_56883, tex, X, Y, 0, 0, W, H, 1, 1, 1, 1, c);
        graphics.method_51448().popMatrix();
    }

    // --------------------------------------------------------------- lines

    /**
     * Straight filled line from (x1, y1) to (x2, y2) with the given width, drawn in REAL pixels.
     */
    public static void line(class_332 graphics, float x1, float y1, float x2, float y2,
            float thickness, int argb) {
        int c = c(argb);
        if ((c >>> 24) == 0) return;
        float dx = x2 - x1;
        float dy = y2 - y1;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // Lines shorter than 0.01 GUI units have no direction to rotate to and are not drawn.
        if (len < 0.01f) return;
        float gs = guiScale();
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(x1, y1);
        pose.rotate((float) Math.atan2(dy, dx));
        pose.scale(1f / gs, 1f / gs);
        // Thickness is rounded to whole real pixels.
        int t = Math.max(1, Math.round(thickness));
        graphics.method_25294(0, -t / 2, Math.round(len * gs), -t / 2 + t, c);
        pose.popMatrix();
    }

    // --------------------------------------------------- typography

    private static final class_11719 UI_FONT = new class_11719.class_11721(FenveBex.id("ui"));
    private static final class_11719 UI_FONT_BOLD = new class_11719.class_11721(FenveBex.id("ui_bold"));
    /** Style carried by every string rendered through the modern UI font. */
    private static final class_2583 UI_STYLE = class_2583.field_24360.method_27704(UI_FONT);

    /** The default font renderer. */
    public static class_327 font() {
        return mc().field_1772;
    }

    public static boolean modernFont() {
        // Before modules exist, the default font is used.
        return FenveBex.modules() != null
                && FenveBex.modules().get(DesignModule.class).font.is("Modern");
    }

    /**
     * Tags a single text piece for the UI font: a component on the default font gets the UI font
     * (bold ones get the bold UI font with the bold flag cleared); components with any other font
     * are returned unchanged.
     */
    public static class_2561 ui(class_2561 component) {
        if (!modernFont()) return component;
        class_2583 style = component.method_10866();
        // Only components on the default font are switched; explicitly chosen fonts are kept.
        if (!class_11719.field_61972.equals(style.method_27708())) return component;
        boolean bold = style.method_10984();
        // The bold flag is cleared because the bold UI font supplies the weight itself.
        return component.method_27661().method_27694(base -> base.method_10982(false)
                .method_27704(bold ? UI_FONT_BOLD : UI_FONT));
    }

    /** String twin of {@link #ui(class_2561)} for user/module names. */
    public static class_2561 ui(String text) {
        return modernFont() ? class_2561.method_43470(text).method_27696(UI_STYLE) : class_2561.method_43470(text);
    }

    /** Bold text in the current UI font. */
    public static class_2561 bold(String text) {
        return ui(class_2561.method_43470(text).method_27692(class_124.field_1067));
    }

    // --------------------------------------------------------------- text

    public static int width(String text) {
        // Measures the same way text() draws, so measured and drawn widths agree in both font
        // modes.
        return modernFont() ? font().method_27525(ui(text)) : font().method_1727(text);
    }

    /**
     * ui() returns the component unchanged unless the modern font is on.
     */
    public static int width(class_2561 text) {
        return font().method_27525(ui(text));
    }

    public static void text(class_332 graphics, String text, float x, float y, int argb, boolean shadow) {
        int c = c(argb);
        // Text whose faded alpha is under 8 is not drawn.
        if ((c >>> 24) < 8) return;
        if (modernFont()) {
            // Modern font: render through the styled component path.
            text(graphics, ui(text), x, y, argb, shadow);
            return;
        }
        // Integer coordinates are drawn directly.
        if (x == (int) x && y == (int) y) {
            graphics.method_51433(font(), text, (int) x, (int) y, c, shadow);
            return;
        }
        // Fractional anchors (centered text): fractional pose translate.
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(x, y);
        graphics.method_51433(font(), text, 0, 0, c, shadow);
        pose.popMatrix();
    }

    public static void text(class_332 graphics, class_2561 text, float x, float y, int argb, boolean shadow) {
        int c = c(argb);
        if ((c >>> 24) < 8) return;
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(x, y);
        graphics.method_51439(font(), ui(text), 0, 0, c, shadow);
        pose.popMatrix();
    }

    /** Centered against a float center. */
    public static void textCentered(class_332 graphics, String text, float cx, float y, int argb, boolean shadow) {
        // Halving as a float keeps a half-pixel center, which routes through the
        // fractional-translate path.
        text(graphics, text, cx - width(text) / 2f, y, argb, shadow);
    }

    /** Scaled text. */
    public static void textScaled(class_332 graphics, String text, float x, float y, float scale, int argb, boolean shadow) {
        int c = c(argb);
        if ((c >>> 24) < 8) return;
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(x, y);
        // The scale comes after the translate, so x and y stay in unscaled units.
        pose.scale(scale, scale);
        graphics.method_51439(font(), ui(text), 0, 0, c, shadow);
        pose.popMatrix();
    }

    /**
     * Per-glyph gradient: each character is colored by a triangle-wave ping-pong between the two
     * colors over the text's width, offset by {@code shift} (in "text widths").
     * {@code scale} draws the text bigger while positions stay in base-width units.
     */
    public static void textGradient(class_332 graphics, String text, float x, float y, float scale,
            int from, int to, float shift, boolean shadow) {
        float cursor = 0f;
        // At least 1 so empty or zero-width text does not divide by zero.
        int total = Math.max(1, width(text));
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(x, y);
        pose.scale(scale, scale);
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            // Example: with shift 0 a glyph halfway across gets t=0.5. With shift 1.5 the first
            // glyph gets 1.5, which folds back to 0.5.
            float t = (cursor / total + shift) % 2f; // triangle wave: 0->1->0
            if (t > 1f) t = 2f - t;
            int col = c(ColorUtil.lerp(from, to, t));
            // The draw call takes ints, so the glyph x is rounded while the cursor stays
            // fractional.
            graphics.method_51439(font(), ui(ch), Math.round(cursor), 0, col, shadow);
            cursor += width(ch);
        }
        pose.popMatrix();
    }

    /** Truncates text with an ellipsis to fit maxWidth. */
    public static String trim(String text, int maxWidth) {
        if (width(text) <= maxWidth) return text;
        final String ellipsis = "\u2026";
        // Clamped at 0, so if even the ellipsis does not fit, only the ellipsis is returned.
        int target = Math.max(0, maxWidth - width(ellipsis));
        if (!modernFont()) {
            return font().method_27523(text, target) + ellipsis;
        }
        // The width passed to the default font's trim does not go through width(), so with the UI
        // font the prefix is shortened one char at a time and measured with width().
        int end = text.length();
        while (end > 0 && width(text.substring(0, end)) > target) end--;
        return text.substring(0, end) + ellipsis;
    }

    // ----------------------------------------------------------------- util

    public static boolean hovered(double mx, double my, float x, float y, float w, float h) {
        // Right and bottom edges are exclusive, so two touching rects never both report a hover.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
