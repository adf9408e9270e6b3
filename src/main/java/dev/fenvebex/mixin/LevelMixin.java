/*
 * Client-side overrides on class_1937. HEAD hooks on method_8532 and method_8430 return early with
 * TimeChanger.dayTime() or 0 when the matching module is enabled, and let vanilla run in every
 * other case.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.visual.ClearWeather;
import dev.fenvebex.module.impl.visual.TimeChanger;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Client-side time of day and weather overrides. */
@Mixin(class_1937.class)
public abstract class LevelMixin {

    /** Day/night cycle override — the world's actual tick clock is left untouched. */
    @Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
    private void fenvebex$timeChanger(CallbackInfoReturnable<Long> cir) {
        // Only instances whose method_8608() is true are changed. Nothing happens before the
        // module registry exists, which also keeps get from being called on null.
        if (!((class_1937) (Object) this).method_8608() || FenveBex.modules() == null) return;
        TimeChanger time = FenveBex.modules().get(TimeChanger.class);
        if (time.isEnabled()) cir.setReturnValue(time.dayTime());
    }

    /** Rain strength override — 0 while ClearWeather is on. */
    @Inject(method = "method_8430", at = @At("HEAD"), cancellable = true)
    private void fenvebex$clearWeather(float partialTick, CallbackInfoReturnable<Float> cir) {
        // Same guard as the time hook, so other instances and startup keep vanilla rain strength.
        if (!((class_1937) (Object) this).method_8608() || FenveBex.modules() == null) return;
        if (FenveBex.modules().get(ClearWeather.class).isEnabled()) cir.setReturnValue(0f);
    }
}
