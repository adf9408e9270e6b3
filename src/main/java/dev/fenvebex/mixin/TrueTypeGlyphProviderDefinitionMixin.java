package dev.fenvebex.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.fenvebex.FenveBex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_8557;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Two adjustments to the vanilla TrueType font reader:
 *  • system fonts: fenvebex fonts under font/system/ are loaded from Windows\Fonts instead of the
 *    resource pack (only the allowed file names, so no path traversal).
 *  • sharpness: the oversampling of fenvebex fonts follows the GUI scale, clamped to 1..6.
 */
@Mixin(class_8557.class)
public abstract class TrueTypeGlyphProviderDefinitionMixin {

    private static final String PREFIX = "font/system/";
    private static final Set<String> ALLOWED = Set.of(
            "segoeui.ttf", "seguisb.ttf", "segoeuib.ttf", "bahnschrift.ttf");

    @Shadow @Final private class_2960 comp_1524;

    @WrapOperation(method = "method_51759", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3300;open(Lnet/minecraft/class_2960;)Ljava/io/InputStream;"))
    private InputStream fenvebex$systemFont(class_3300 manager, class_2960 id, Operation<InputStream> original)
            throws IOException {
        // Anything outside the fenvebex namespace or the font/system/ prefix goes to the normal
        // resource lookup unchanged.
        if (!id.method_12836().equals(FenveBex.MOD_ID) || !id.method_12832().startsWith(PREFIX)) {
            return original.call(manager, id);
        }
        // For example, "font/system/segoeui.ttf" becomes "segoeui.ttf".
        String file = id.method_12832().substring(PREFIX.length());
        String windir = System.getenv("WINDIR");
        // Only exact allowed names pass, so separators and ".." never reach Path.of. A missing
        // WINDIR fails the same way as an unknown name.
        if (!ALLOWED.contains(file) || windir == null) {
            throw new FileNotFoundException("Systemschrift nicht verfuegbar: " + file);
        }
        Path path = Path.of(windir, "Fonts", file);
        // Throwing FileNotFoundException makes the caller treat the font as a missing file.
        if (!Files.isRegularFile(path)) throw new FileNotFoundException(path.toString());
        return Files.newInputStream(path);
    }

    /**
     * Index 3 is the fourth constructor argument, the second float.
     */
    @ModifyArg(method = "method_51759", index = 3,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_395;<init>(Ljava/nio/ByteBuffer;Lorg/lwjgl/util/freetype/FT_Face;FFFFLjava/lang/String;)V"))
    private float fenvebex$oversample(float oversample) {
        if (!comp_1524.method_12836().equals(FenveBex.MOD_ID)) return oversample;   // Resource-Pack unberuehrt
        // Getting the scale can fail before the client or window exists.
        try {   // ohne verfuegbares Fenster bleibt der Originalwert
            int scale = class_310.method_1551().method_22683().method_4495();
            // For example, a scale of 8 gives 6 and a scale of 0 gives 1; the int is widened to
            // float.
            return Math.max(1, Math.min(6, scale));       // GUI-Skalierung, begrenzt auf 1 bis 6
        } catch (RuntimeException ignored) {
            return oversample;
        }
    }
}
