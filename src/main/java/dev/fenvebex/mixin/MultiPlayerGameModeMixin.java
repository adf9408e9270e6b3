/*
 * Reports each attack that goes through method_2918 to CombatTracker, passing on the attacking
 * player and the target before vanilla code handles the attack.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.util.CombatTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Meldet jeden eigenen Spieler-Angriff an den CombatTracker. */
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {

    @Inject(method = "method_2918", at = @At("HEAD"))
    private void fenvebex$onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        // As a HEAD hook, this runs even when the vanilla method later returns early.
        CombatTracker.onAttack(player, target);
    }
}
