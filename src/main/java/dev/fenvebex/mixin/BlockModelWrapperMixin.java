/*
 * After class_10430.method_65584 has filled its class_10444 state, this hook acts only when
 * SwordColor is enabled and applies to the stack. It reports the sprites from the wrapper's quad
 * list to SwordSkins.track, then writes SwordSkins.version() into the state through method_70946,
 * and also calls method_70947 when the rainbow option is on.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.visual.SwordColor;
import dev.fenvebex.render.SwordSkins;

import java.util.List;

import net.minecraft.class_10430;
import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_1058;
import net.minecraft.class_11566;
import net.minecraft.class_1799;
import net.minecraft.class_638;
import net.minecraft.class_777;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders swords matched by the SwordColor module with a {@link SwordSkins} skin,
 * optionally rainbow-cycling.
 *
 * <p>Each distinct sprite on the model's quads is handed to {@link SwordSkins}.</p>
 */
@Mixin(class_10430.class)
public abstract class BlockModelWrapperMixin {

    @Shadow @Final private List<class_777> field_56959;

    @Inject(method = "method_65584", at = @At("TAIL"))
    private void fenvebex$swordSkin(class_10444 state,
                                      class_1799 stack, class_10442 resolver,
                                      class_811 displayContext, class_638 level,
                                      class_11566 owner, int seed, CallbackInfo ci) {
        // Returns before the module registry exists, because the next line calls get on it.
        if (FenveBex.modules() == null) return;
        SwordColor module = FenveBex.modules().get(SwordColor.class);
        if (!module.isEnabled() || !module.applies(stack)) return;

        class_1058 last = null;
        for (class_777 quad : field_56959) {
            // Only a sprite that is the same object as the previous quad's is skipped. A run of
            // consecutive quads sharing one sprite is tracked once, but a sprite that reappears
            // after a different one is passed to track again.
            if (quad.comp_3724() == last) continue;
            last = quad.comp_3724();
            SwordSkins.track(last);
        }
        // Runs even when the quad list is empty, so every matched stack's state receives the
        // version.
        state.method_70946(SwordSkins.version());
        if (module.rainbow.isOn()) state.method_70947();
    }
}
