package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.visual.NoHurtCam;
import dev.fenvebex.module.impl.visual.Zoom;
import dev.fenvebex.util.Anim;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Drives the animation frame clock, applies FOV zoom, and disables the hurt camera shake. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /** Once per rendered frame: advance {@link Anim} and {@link Zoom}. */
    @Inject(method = "method_3192", at = @At("HEAD"))
    private void fenvebex$frame(class_9779 deltaTracker, boolean renderLevel, CallbackInfo ci) {
        // Anim.frame() runs even before modules exist. Zoom.frame() waits until
        // FenveBex.modules() is non-null.
        Anim.frame();
        if (FenveBex.modules() != null) Zoom.frame();
    }

    /** Stretches the final FOV while Zoom is engaged (only when the FOV setting is applied). */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void fenvebex$zoom(class_4184 camera, float partialTick, boolean useFovSetting,
                                 CallbackInfoReturnable<Float> cir) {
        // When useFovSetting is false, the returned FOV is never changed.
        if (!useFovSetting) return;
        float mult = Zoom.fovMultiplier();
        // Example: 70 with a multiplier of 0.25 becomes 17.5. At exactly 1 the vanilla value is
        // left as returned.
        if (mult != 1f) cir.setReturnValue(cir.getReturnValueF() * mult);
    }

    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
    private void fenvebex$noHurtCam(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // Cancelling at HEAD skips method_3198 completely while NoHurtCam is enabled.
        if (FenveBex.modules() != null && FenveBex.modules().get(NoHurtCam.class).isEnabled()) ci.cancel();
    }
}
