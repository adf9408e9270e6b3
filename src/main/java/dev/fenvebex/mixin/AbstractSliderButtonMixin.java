/*
 * Swaps the vanilla drawing of class_357 sliders for WidgetStyle.slider while
 * WidgetStyle.enabled() is true. Inside method_48579, the first method_52707 blit is wrapped to
 * draw the whole styled slider, the second is wrapped so it draws nothing, and the label passed to
 * method_75799 is replaced by Render2D.ui(message). When the style is off, each wrapper calls the
 * original with unchanged arguments, so vanilla output is unaffected.
 */
package dev.fenvebex.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.WidgetStyle;
import dev.fenvebex.util.Anim;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Replaces the vanilla slider widget with the boss style. */
@Mixin(class_357.class)
public abstract class AbstractSliderButtonMixin extends class_339 {

    @Shadow protected double field_22753;
    /**
     * Hover level kept per slider across frames so Anim.approach eases it; it starts at 0.
     */
    @Unique private float fenvebex$hover;

    /**
     * Descriptor shared by both wraps. Ordinals 0 and 1 select its first and second call in
     * method_48579, so the track/handle pairing depends on the order of those two blits.
     */
    @Unique private static final String BLIT = "Lnet/minecraft/class_332;method_52707" +
            "(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIIII)V";

    public AbstractSliderButtonMixin(int x, int y, int w, int h, class_2561 message) {
        super(x, y, w, h, message);
    }

    // First blit is the track — replaced by the whole styled slider.
    @WrapOperation(method = "method_48579", at = @At(value = "INVOKE", target = BLIT, ordinal = 0))
    private void fenvebex$track(class_332 g, RenderPipeline pipeline, class_2960 sprite,
                                   int x, int y, int w, int h, int tint, Operation<Void> original) {
        if (!WidgetStyle.enabled()) { original.call(g, pipeline, sprite, x, y, w, h, tint); return; }
        fenvebex$hover = Anim.approach(fenvebex$hover,
                (field_22763 && method_25367()) ? 1f : 0f, 14f);
        // The track blit's own x, y, w and h are reused as the bounds of the whole styled slider,
        // together with field_22753.
        WidgetStyle.slider(g, x, y, w, h, field_22753, fenvebex$hover, field_22763, field_22765);
    }

    // Second blit is the handle — folded into the slider skin above.
    @WrapOperation(method = "method_48579", at = @At(value = "INVOKE", target = BLIT, ordinal = 1))
    private void fenvebex$handle(class_332 g, RenderPipeline pipeline, class_2960 sprite,
                                    int x, int y, int w, int h, int tint, Operation<Void> original) {
        // When the style is on, the original is never called, so no vanilla handle appears over
        // the styled slider.
        if (!WidgetStyle.enabled()) original.call(g, pipeline, sprite, x, y, w, h, tint);
    }

    @ModifyArg(method = "method_48579", index = 1,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_357;method_75799" +
                    "(Lnet/minecraft/class_12225;Lnet/minecraft/class_2561;I)V"))
    private class_2561 fenvebex$labelFont(class_2561 message) {
        return WidgetStyle.enabled() ? Render2D.ui(message) : message;
    }
}
