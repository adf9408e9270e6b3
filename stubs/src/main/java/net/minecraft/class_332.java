// Stand-in for Minecraft's GUI graphics: records what a frame draws (no rasteriser), pose stack included.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    /** One recorded draw: kind, text or texture id, position and size in GUI units, colour. */
    public record Draw(String kind, String what, float x, float y, float w, float h, int color) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    private void record(String kind, String what, float x1, float y1, float x2, float y2, int color) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        draws.add(new Draw(kind, what, Math.min(a.x, b.x), Math.min(a.y, b.y),
                Math.abs(b.x - a.x), Math.abs(b.y - a.y), color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", x1, y1, x2, y2, color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        record("gradient", Integer.toHexString(bottom), x1, y1, x2, y2, top);
    }

    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
            int w, int h, int regionW, int regionH, int texW, int texH, int color) {
        record("blit", texture.toString(), x, y, x + w, y + h, color);
    }

    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h, int color) {
        record("sprite", sprite.toString(), x, y, x + w, y + h, color);
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {
        record("sprite", sprite.toString(), x, y, x + w, y + h, -1);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        method_51439(font, class_2561.method_43470(text), x, y, color, shadow);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        String font2 = text.method_10866().method_27708() instanceof class_11719.class_11721 f ? f.id().toString() : "";
        record("text", text.getString() + "\u0000" + font2, x, y, x + font.method_27525(text), y + 9, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", stack.toString(), x, y, x + 16, y + 16, -1);
    }

    public void method_51432(class_327 font, class_1799 stack, int x, int y, String count) {
        if (stack.method_7963() && stack.method_7919() > 0) record("durability", stack.toString(), x + 2, y + 13, x + 15, y + 15, -1);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
        record("scissor", "", x1, y1, x2, y2, 0);
    }

    public void method_44380() {
        scissors.pop();
    }

    /** Starts a new layer: what follows draws over everything before. */
    public void method_71048() {
        draws.add(new Draw("layer", "", 0, 0, width, height, 0));
    }
}
