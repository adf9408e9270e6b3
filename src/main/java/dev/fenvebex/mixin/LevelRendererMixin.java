/*
 * Wraps the second method_22712 call (ordinal 1) in class_761.method_62210. With BlockOutline
 * enabled, the original still draws the outline, but with the module's colour and a width scaled
 * from the vanilla one. When fill is on, each box of the outlined shape is then moved to
 * camera-relative coordinates, grown by 0.002, and emitted as six four-vertex faces into the
 * buffer from method_73477(class_12249.method_76023()), all in one colour.
 */
package dev.fenvebex.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.visual.BlockOutline;

import net.minecraft.class_12074;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Replaces the vanilla block outline with the Block Outline module's custom style:
 * its own line colour and width, plus an optional filled box over the block's shape.
 */
@Mixin(class_761.class)
public abstract class LevelRendererMixin {

    @WrapOperation(
        method = "method_62210",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_761;method_22712(Lnet/minecraft/class_4587;" +
                "Lnet/minecraft/class_4588;DDDLnet/minecraft/class_12074;IF)V",
            ordinal = 1)
    )
    private void fenvebex$customOutline(
        class_761 self, class_4587 poseStack, class_4588 outlineConsumer, double camX,
        double camY, double camZ, class_12074 blockOutlineRenderState, int lineColor,
        float lineWidth, Operation<Void> original,
        @Local(argsOnly = true) class_4597.class_4598 bufferSource
    ) {
        BlockOutline module = FenveBex.modules() == null ? null
            : FenveBex.modules().get(BlockOutline.class);
        if (module == null || !module.isEnabled()) {
            // Module unavailable or disabled — draw the vanilla outline unchanged.
            original.call(self, poseStack, outlineConsumer, camX, camY, camZ, blockOutlineRenderState, lineColor, lineWidth);
            return;
        }

        // The width is the vanilla width times the module's width setting, halved, so a setting of
        // 2 keeps the vanilla width. For example, a vanilla width of 4 with a setting of 3 gives 4
        // * 3 / 2 = 6.
        original.call(self, poseStack, outlineConsumer, camX, camY, camZ, blockOutlineRenderState,
            module.lineColor(), lineWidth * module.width.getFloat() / 2f);

        // The fill is drawn only after the outline call, so it adds to the outline rather than
        // replacing it.
        if (!module.fill.isOn()) return;

        // Fill: every box of the block's shape, moved to camera space and grown slightly.
        class_4588 quads = bufferSource.method_73477(class_12249.method_76023());
        // The pose matrix is read once and applied to every fill vertex in fenvebex$face.
        Matrix4f pose = poseStack.method_23760().method_23761();
        class_2338 pos = blockOutlineRenderState.comp_4932();
        // A single fill colour is used for every box and face of this block.
        int color = module.fillColor();

        for (class_238 box : blockOutlineRenderState.comp_4935().method_1090()) {
            // Shape boxes are local to the block. Adding the block position minus the camera
            // position makes them camera-relative: block x 10 with camX 9.5 turns a box spanning 0
            // to 1 into 0.5 to 1.5, before the 0.002 growth.
            class_238 b = box.method_989(pos.method_10263() - camX, pos.method_10264() - camY,
                pos.method_10260() - camZ).method_1014(0.002);
            // Passed in the order x0, y0, z0, x1, y1, z1 expected by fenvebex$box.
            fenvebex$box(quads, pose, (float) b.field_1323, (float) b.field_1322, (float) b.field_1321,
                (float) b.field_1320, (float) b.field_1325, (float) b.field_1324, color);
        }
    }

    /** The six quad faces of an axis-aligned box. */
    private static void fenvebex$box(class_4588 c, Matrix4f m, float x0, float y0, float z0,
                                        float x1, float y1, float z1, int color) {
        // The faces lie on y0, y1, z0, z1, x0 and x1, in that order. Each lists its four corners
        // in sequence around its edge, so they outline one rectangle.
        fenvebex$face(c, m, color, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        fenvebex$face(c, m, color, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
        fenvebex$face(c, m, color, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
        fenvebex$face(c, m, color, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        fenvebex$face(c, m, color, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        fenvebex$face(c, m, color, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
    }

    /**
     * Writes exactly four vertices, each transformed by m and given the same colour. Callers must
     * therefore pass the corners in order around the face.
     */
    private static void fenvebex$face(class_4588 c, Matrix4f m, int color,
                                         float ax, float ay, float az, float bx, float by, float bz,
                                         float cx, float cy, float cz, float dx, float dy, float dz) {
        c.method_22918(m, ax, ay, az).method_39415(color);
        c.method_22918(m, bx, by, bz).method_39415(color);
        c.method_22918(m, cx, cy, cz).method_39415(color);
        c.method_22918(m, dx, dy, dz).method_39415(color);
    }
}
