package dev.fenvebex.mixin;

import dev.fenvebex.render.sky.SkyEffects;

import net.minecraft.class_12076;
import net.minecraft.class_12131;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tints the sky colour in the render state and draws the custom sky effects after the vanilla celestial bodies.
 */
@Mixin(class_9975.class)
public abstract class SkyRendererMixin {

    /** Tints the sky colour after vanilla has filled the render state. */
    @Inject(method = "method_74926", at = @At("TAIL"))
    private void fenvebex$skyColor(class_638 level, float partialTick, class_4184 camera,
                                     class_12076 renderState, CallbackInfo ci) {
        // Runs at TAIL, so vanilla's computed colour is the input, and no later vanilla code
        // overwrites the tinted result.
        renderState.field_63097 = SkyEffects.tintSky(renderState.field_63097,
                renderState.field_63094);
    }

    @Inject(method = "method_62307", at = @At("TAIL"))
    private void fenvebex$customSky(class_4587 pose, float sunAngle, float moonAngle, float starAngle,
                                      class_12131 moonPhase, float rainBrightness, float starBrightness,
                                      CallbackInfo ci) {
        // Runs at TAIL, so the custom effects draw over the vanilla bodies. The sun angle, moon
        // angle and moon phase are not passed on.
        SkyEffects.render(starAngle, rainBrightness, starBrightness);
    }
}
