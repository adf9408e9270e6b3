/*
 * Adjusts screens in four hooks. After construction, a screen may swap its title for a styled
 * copy. The panorama, blur and menu-background draw steps ask MainMenuModule whether to replace or
 * skip vanilla drawing. All three draw hooks take effect only while the custom background is on.
 * The blur and background hooks also require the client's field_1687 to be null.
 */
package dev.fenvebex.mixin;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.background.MenuBackground;
import dev.fenvebex.module.impl.client.MainMenuModule;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.WidgetStyle;

import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Passt die Screens an: Titel in der modernen Schrift (ausser bei Container-Screens) und
 * eigener Hintergrund im Hauptmenue, wenn das Hauptmenue-Modul ihn aktiviert.
 */
@Mixin(class_437.class)
public abstract class ScreenMixin {

    @Shadow @Final protected class_310 field_22787;

    /**
     * Screen width and height, passed straight to MenuBackground and to the dimming rectangle.
     */
    @Shadow public int field_22789;
    @Shadow public int field_22790;

    @Mutable @Shadow @Final protected class_2561 field_22785;

    @Inject(method = "<init>(Lnet/minecraft/class_310;Lnet/minecraft/class_327;Lnet/minecraft/class_2561;)V",
            at = @At("TAIL"))
    private void fenvebex$titleFont(class_310 client, class_327 font, class_2561 title, CallbackInfo ci) {
        if ((Object) this instanceof class_465) return;                  // Container-Screen
        if (!WidgetStyle.enabled() || !Render2D.modernFont()) return;
        // Only titles whose font is class_11719.field_61972 are replaced; titles with any other
        // font keep their own.
        if (!class_11719.field_61972.equals(title.method_10866().method_27708())) return;
        this.field_22785 = Render2D.ui(
                title.method_27661().method_27692(class_124.field_1067));
    }

    /** Das Hauptmenue-Modul, oder null, solange die Module noch nicht geladen sind. */
    private static MainMenuModule fenvebex$menu() {
        return FenveBex.modules() == null ? null
                : FenveBex.modules().get(MainMenuModule.class);
    }

    @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
    private void fenvebex$panorama(class_332 g, float partialTick, CallbackInfo ci) {
        MainMenuModule m = fenvebex$menu();
        if (m == null || !m.customBackground()) return;
        MenuBackground.render(g, field_22789, field_22790);
        // Cancelling skips vanilla's panorama, so only MenuBackground is drawn at the screen size.
        ci.cancel();
    }

    @Inject(method = "method_57734", at = @At("HEAD"), cancellable = true)
    private void fenvebex$blur(class_332 g, CallbackInfo ci) {
        // Im Hauptmenue mit eigenem Hintergrund wird der Blur nur gezeichnet, wenn er eingeschaltet ist.
        MainMenuModule m = fenvebex$menu();
        // The blur is skipped only when all four conditions hold: field_1687 is null, the module
        // is loaded, the custom background is on and menuBlur is off. In any other case, vanilla
        // blurs as usual.
        if (field_22787.field_1687 == null && m != null && m.customBackground() && !m.menuBlur.isOn()) ci.cancel();
    }

    @Inject(method = "method_57735(Lnet/minecraft/class_332;)V", at = @At("HEAD"), cancellable = true)
    private void fenvebex$menuBackground(class_332 g, CallbackInfo ci) {
        MainMenuModule m = fenvebex$menu();
        // When field_1687 is set, this returns early and vanilla's background draws normally.
        if (field_22787.field_1687 != null || m == null || !m.customBackground()) return;
        // Hauptmenue mit eigenem Hintergrund: Vanilla-Overlay durch eine leichte Abdunklung ersetzen.
        Render2D.rect(g, 0, 0, field_22789, field_22790, 0x38000000);   // 22% Schwarz
        ci.cancel();
    }
}
