/*
 * At the return of class_742.method_52814, the Cape module rewrites the class_8685 result through
 * Cape.apply, but only for the instance that is field_1724 of the class_310 singleton and only
 * while Cape is enabled.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.cosmetic.Cape;

import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets the Cape module adjust the local player's skin data. */
@Mixin(class_742.class)
public abstract class AbstractClientPlayerMixin {

    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void fenvebex$cape(CallbackInfoReturnable<class_8685> cir) {
        if (this != (Object) class_310.method_1551().field_1724) return; // the local player only
        // Skips the hook until the module registry exists, because get(Cape.class) is called on it
        // next.
        if (FenveBex.modules() == null) return;
        Cape cape = FenveBex.modules().get(Cape.class);
        if (cape.isEnabled()) cir.setReturnValue(cape.apply(cir.getReturnValue()));
    }
}
