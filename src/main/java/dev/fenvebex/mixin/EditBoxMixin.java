/*
 * While WidgetStyle.enabled() is true, every method_52706 call inside class_342.method_48579 is
 * replaced by WidgetStyle.textField with the same bounds and two flags read from the widget.
 * Otherwise the original call runs with its arguments unchanged.
 */
package dev.fenvebex.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import dev.fenvebex.render.WidgetStyle;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Draws text fields in the boss style. */
@Mixin(class_342.class)
public abstract class EditBoxMixin {

    @WrapOperation(method = "method_48579", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_52706" +
                    "(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"))
    private void fenvebex$box(class_332 g, RenderPipeline pipeline, class_2960 sprite,
                                 int x, int y, int w, int h, Operation<Void> original) {
        if (!WidgetStyle.enabled()) { original.call(g, pipeline, sprite, x, y, w, h); return; }
        // The mixin class does not extend class_339, so this is cast through Object to reach
        // method_25370 and method_37303 on the target instance.
        class_339 self = (class_339) (Object) this;
        WidgetStyle.textField(g, x, y, w, h, self.method_25370(), self.method_37303());
    }
}
