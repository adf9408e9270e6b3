package dev.fenvebex.mixin;

import dev.fenvebex.gui.LoadingScreenRenderer;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4011;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla loading overlay with the {@link LoadingScreenRenderer} screen.
 *
 * <p>{@code @Inject(HEAD, cancellable)}: bail to vanilla untouched when disabled,
 * otherwise re-run the overlay's own fade and progress math and substitute only its
 * final drawing step.</p>
 */
@Mixin(class_425.class)
public abstract class LoadingOverlayMixin {

    @Shadow @Final private class_310 field_18217;
    @Shadow @Final private class_4011 field_17767;
    @Shadow @Final private Consumer<Optional<Throwable>> field_18218;
    @Shadow @Final private boolean field_18219;
    @Shadow private float field_17770;
    @Shadow private long field_17771;
    @Shadow private long field_18220;

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void fenvebex$render(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!LoadingScreenRenderer.enabled()) return;
        ci.cancel();

        // -1 marks field_18220 as unset. It is stamped on the first frame that field_18219 is
        // true.
        long now = class_156.method_658();
        if (field_18219 && field_18220 == -1L) field_18220 = now;

        // out counts seconds since field_17771. in counts half-seconds since field_18220, so 750
        // ms gives in = 1.5. Both are -1 while their clock is unset.
        float out = field_17771 > -1L ? (now - field_17771) / 1000f : -1f;
        float in = field_18220 > -1L ? (now - field_18220) / 500f : -1f;
        float alpha;
        // From out = 1 the screen shows behind, and alpha falls from 1 to 0 over the next second.
        // At out = 1.5, alpha is 0.5.
        if (out >= 1f) {
            if (field_18217.field_1755 != null) {
                field_18217.field_1755.method_47413(g, 0, 0, partialTick);
            } else {
                field_18217.field_1705.method_72738();
            }
            g.method_71048();
            alpha = 1f - class_3532.method_15363(out - 1f, 0f, 1f);
        } else if (field_18219) {
            // The screen is drawn with the real mouse position only until in reaches 1.
            if (field_18217.field_1755 != null && in < 1f) {
                field_18217.field_1755.method_47413(g, mouseX, mouseY, partialTick);
            } else {
                field_18217.field_1705.method_72738();
            }
            g.method_71048();
            alpha = class_3532.method_15363(in, 0f, 1f);
        } else {
            alpha = 1f;
        }

        float actual = field_17767.method_18229();
        // Eases 5% towards the actual progress per frame: 0.4 with actual 1 becomes 0.43. The
        // result is clamped to 0..1.
        field_17770 = class_3532.method_15363(field_17770 * 0.95f + actual * (1f - 0.95f), 0f, 1f);
        // Once the fade-out has started (out >= 0), the loading screen's fonts may be used.
        if (out >= 0f) LoadingScreenRenderer.markFontsReady();
        LoadingScreenRenderer.render(g, alpha, field_17770, out >= 0f);

        // Once the reload is done, and a fade-in has reached in = 2, its outcome is handed on and
        // the fade-out starts.
        if (field_17771 == -1L && field_17767.method_18787() && (!field_18219 || in >= 2f)) {
            try {
                field_17767.method_18849();
                field_18218.accept(Optional.empty());
            } catch (Throwable t) {
                field_18218.accept(Optional.of(t));
            }
            field_17771 = now;
        }

        // At out = 2 the alpha has already reached 0, so removing the overlay causes no visible
        // jump.
        if (out >= 2f) field_18217.method_18502(null);
    }
}
