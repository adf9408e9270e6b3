package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Routes key presses to FenveBex's key handling. */
@Mixin(class_309.class)
public abstract class KeyboardHandlerMixin {

    @Shadow @Final private class_310 field_1678;

    /**
     * At HEAD, a key FenveBex consumes never reaches the vanilla handling.
     */
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void fenvebex$keyPress(long window, int action, class_11908 event, CallbackInfo ci) {
        if (action != GLFW.GLFW_PRESS) return;                 // act on press, not repeat/release
        if (window != field_1678.method_22683().method_4490()) return; // only the game window
        if (FenveBex.modules() == null) return;
        // Cancelled only when onKeyPressed returns true. Otherwise vanilla also handles the key.
        if (FenveBex.onKeyPressed(event.comp_4795())) ci.cancel();
    }
}
