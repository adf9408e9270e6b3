package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.BossMainMenu;
import dev.fenvebex.module.impl.client.MainMenuModule;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Main-menu replacement and window title. */
@Mixin(class_310.class)
public abstract class MinecraftMixin {

    @Shadow public class_638 field_1687;
    @Shadow private boolean field_46551;

    /** Main-menu replacement: swap the vanilla title screen for {@link BossMainMenu}. */
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 fenvebex$replaceTitleScreen(class_437 screen) {
        // Until modules exist, or while replacement is off, the requested screen passes through
        // unchanged.
        if (FenveBex.modules() == null) return screen;
        if (!FenveBex.modules().get(MainMenuModule.class).replacesTitleScreen()) return screen;
        // A title screen other than the one BossMainMenu opens on purpose, or a null screen
        // with no world loaded (falling back to the title), both get the custom menu.
        if (screen instanceof class_442 && screen != BossMainMenu.vanillaScreen) return new BossMainMenu();
        // Also requires field_46551 to be false. Otherwise a null screen stays null.
        if (screen == null && field_1687 == null && !field_46551) return new BossMainMenu();
        return screen;
    }

    /** Identifies the client in the window title bar. */
    @Inject(method = "method_24287", at = @At("RETURN"), cancellable = true)
    private void fenvebex$windowTitle(CallbackInfoReturnable<String> cir) {
        // Prefixes vanilla's title, with two spaces on each side of the bar.
        cir.setReturnValue("FenveBex " + FenveBex.VERSION + "  |  " + cir.getReturnValue());
    }
}
