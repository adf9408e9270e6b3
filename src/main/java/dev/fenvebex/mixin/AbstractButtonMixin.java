/*
 * Takes over the drawing of class_4264 widgets while WidgetStyle.enabled() is true. The HEAD hook
 * on method_75794 cancels the vanilla sprite and passes the widget's position, size, a per-widget
 * hover value and two widget fields to WidgetStyle.button. A ModifyArg on method_75793 swaps the
 * label given to method_75799 for Render2D.ui(message). Both hooks check the flag on every call,
 * so turning the style off restores vanilla drawing with nothing to reset.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.WidgetStyle;
import dev.fenvebex.util.Anim;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4264;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skins buttons in the boss style. */
@Mixin(class_4264.class)
public abstract class AbstractButtonMixin extends class_339 {

    /**
     * Per-instance hover level, starting at 0. It is kept across frames so Anim.approach can move
     * it gradually instead of jumping.
     */
    @Unique private float fenvebex$hover;

    public AbstractButtonMixin(int x, int y, int w, int h, class_2561 message) {
        super(x, y, w, h, message);
    }

    @Inject(method = "method_75794", at = @At("HEAD"), cancellable = true)
    private void fenvebex$sprite(class_332 g, CallbackInfo ci) {
        if (!WidgetStyle.enabled()) return;
        ci.cancel();
        // The target is 1 only when field_22763 and method_25367() are both true, otherwise 0.
        // Storing the result back means each frame continues from the previous value.
        fenvebex$hover = Anim.approach(fenvebex$hover, (field_22763 && method_25367()) ? 1f : 0f, 14f);
        WidgetStyle.button(g, method_46426(), method_46427(), method_25368(), method_25364(), fenvebex$hover,
                field_22763, field_22765);
    }

    /** Buttons draw their label through method_75799 — render it in the client's font. */
    @ModifyArg(method = "method_75793", index = 1,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4264;method_75799" +
                    "(Lnet/minecraft/class_12225;Lnet/minecraft/class_2561;I)V"))
    private class_2561 fenvebex$labelFont(class_2561 message) {
        return WidgetStyle.enabled() ? Render2D.ui(message) : message;
    }
}
