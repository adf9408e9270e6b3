package dev.fenvebex.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.fenvebex.module.impl.visual.Zoom;
import dev.fenvebex.util.CombatTracker;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Click counting, wheel-driven zoom, and scaling the player's look rotation while zoomed. */
@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    @Shadow @Final private class_310 field_1779;

    /** CPS counter: counts presses in the game window while no screen or overlay is open. */
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void fenvebex$countClicks(long window, class_11910 info, int action, CallbackInfo ci) {
        // Only presses are counted; releases and other actions are ignored.
        if (action != GLFW.GLFW_PRESS) return;
        if (window != field_1779.method_22683().method_4490()) return; // only the game window
        if (field_1779.field_1755 != null || field_1779.method_18506() != null) return; // GUI owns the cursor
        // comp_4801() is forwarded, and the click is never cancelled.
        CombatTracker.onClick(info.comp_4801());
    }

    /** Wheel zoom: lets Zoom consume scroll input. */
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void fenvebex$zoomScroll(long window, double dx, double dy, CallbackInfo ci) {
        if (window != field_1779.method_22683().method_4490()) return;
        if (field_1779.field_1755 != null) return; // a GUI owns the wheel
        // Cancelled only when Zoom.onScroll returns true. Otherwise vanilla still receives the
        // scroll.
        if (Zoom.onScroll(dy)) ci.cancel(); // zoom consumed it
    }

    /** Scales the look rotation applied to the player by Zoom's mouse multiplier. */
    @WrapOperation(method = "method_1606", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_746;method_5872(DD)V"))
    private void fenvebex$zoomSensitivity(class_746 player, double yaw, double pitch,
                                             Operation<Void> original) {
        // Both axes are scaled: at 0.25, yaw 8 and pitch -4 become 2 and -1. At a multiplier of 1,
        // the rotation is unchanged.
        double mult = Zoom.mouseMultiplier();
        original.call(player, yaw * mult, pitch * mult);
    }
}
