/*
 * Lowers the fire overlay by the LowFire height. At the head of method_23070, a shifted matrix
 * entry is pushed; at its return, that entry is popped again. The static flag links the two hooks,
 * so the pop happens only after this hook has pushed.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.visual.LowFire;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Senkt das Feuer-Overlay um die im LowFire-Modul eingestellte Hoehe: die Matrix wird
 * waehrend des Feuer-Renders verschoben und danach wieder zurueckgesetzt.
 */
@Mixin(class_4603.class)
public abstract class ScreenEffectRendererMixin {

    /** Merkt sich, ob am Anfang des Aufrufs eine Matrix gepusht wurde. */
    @Unique private static boolean fenvebex$pushed;

    @Inject(method = "method_23070", at = @At("HEAD"))
    private static void fenvebex$lowFireStart(class_4587 matrices, class_4597 vertexConsumers,
                                                class_1058 sprite, CallbackInfo ci) {
        // Before the modules are loaded, the overlay draws unchanged and nothing is pushed.
        if (FenveBex.modules() == null) return;
        LowFire lf = FenveBex.modules().get(LowFire.class);
        if (!lf.isEnabled()) return;
        matrices.method_22903();
        // A height of 0.5 translates the overlay by -0.5 on the y axis.
        matrices.method_22904(0.0D, -lf.height.get().doubleValue(), 0.0D);
        fenvebex$pushed = true;
    }

    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void fenvebex$lowFireEnd(class_4587 matrices, class_4597 vertexConsumers,
                                              class_1058 sprite, CallbackInfo ci) {
        // The flag gates the pop so an unpushed call pops nothing, and it is cleared for the next
        // call.
        if (fenvebex$pushed) {
            matrices.method_22909();
            fenvebex$pushed = false;
        }
    }
}
