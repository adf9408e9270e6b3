package dev.fenvebex.mixin;

import dev.fenvebex.module.impl.pvp.HitColor;
import dev.fenvebex.render.OverlayTextureAccess;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Beschreibt die Hurt-Farbe der globalen Overlay-Textur neu.
 *
 * <p>Das Textur-Objekt wird beim Erzeugen im HitColor-Modul hinterlegt.
 */
@Mixin(class_4608.class)
public abstract class OverlayTextureMixin implements OverlayTextureAccess {

    @Shadow @Final private class_1043 field_21013;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void fenvebex$remember(CallbackInfo ci) {
        // Keeps the most recently constructed instance; a later overlay texture replaces this
        // reference.
        HitColor.overlay = this;
    }

    @Override
    public void fenvebex$setHurtColor(int argb) {
        // Without a pixel image there is nothing to recolour, so nothing is written or updated.
        class_1011 pixels = field_21013.method_4525();
        if (pixels == null) return;

        // Die oberen acht Zeilen der Textur tragen die Hurt-Farbe und werden komplett neu gesetzt.
        for (int y = 0; y < 8; y++) {
            // 8 rows by 16 columns gives 128 pixels, all set to the same ARGB value.
            for (int x = 0; x < 16; x++) {
                pixels.method_61941(x, y, argb);
            }
        }
        // Runs once after the loop, per colour change rather than per pixel.
        field_21013.method_4524();
    }
}
