// Stand-in for Minecraft's level renderer: sky, then the outline of the block the look ray meets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_761 {
    public record Outline(int color, float width) {
    }

    public final class_9975 sky = new class_9975();
    /** The outline calls of the last frame. */
    public final List<Outline> outlines = new ArrayList<>();
    public class_4597.class_4598 lastBuffers;

    public void render(class_638 level, class_4184 camera, HitResult hit, float partialTick) {
        sky.render(level, camera, partialTick);
        outlines.clear();
        class_4597.class_4598 buffers = new class_4597.class_4598();
        lastBuffers = buffers;
        if (hit instanceof BlockHitResult block) {
            class_238 unit = new class_238(0, 0, 0, 1, 1, 1);
            method_62210(new class_4587(), buffers, camera, new class_12074(block.pos, new VoxelShape(List.of(unit))));
        }
    }

    /** The block outline: a faint wide pass, then the outline itself. */
    public void method_62210(class_4587 pose, class_4597.class_4598 buffers, class_4184 camera, class_12074 state) {
        class_243 cam = camera.position();
        class_4588 lines = buffers.method_73477(new class_12249("lines"));
        method_22712(pose, lines, cam.field_1352, cam.field_1351, cam.field_1350, state, 0x20000000, 5f);
        method_22712(pose, lines, cam.field_1352, cam.field_1351, cam.field_1350, state, 0x66000000, 2.5f);
    }

    /** The twelve edges of each box of the shape, moved into camera space. */
    public void method_22712(class_4587 pose, class_4588 consumer, double camX, double camY, double camZ,
            class_12074 state, int color, float width) {
        outlines.add(new Outline(color, width));
        class_2338 p = state.comp_4932();
        // Each box adds all twelve edges, so boxes that touch repeat their shared edges; Minecraft
        // walks the shape's merged edge list.
        for (class_238 box : state.comp_4935().method_1090()) {
            class_238 b = box.method_989(p.method_10263() - camX, p.method_10264() - camY, p.method_10260() - camZ);
            double[] xs = {b.field_1323, b.field_1320}, ys = {b.field_1322, b.field_1325}, zs = {b.field_1321, b.field_1324};
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    edge(consumer, pose, color, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j]);
                    edge(consumer, pose, color, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j]);
                    edge(consumer, pose, color, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1]);
                }
            }
        }
    }

    private static void edge(class_4588 c, class_4587 pose, int color, double x0, double y0, double z0,
            double x1, double y1, double z1) {
        // No normal is written per vertex here; Minecraft's line vertices carry one.
        c.method_22918(pose.method_23760().method_23761(), (float) x0, (float) y0, (float) z0).method_39415(color);
        c.method_22918(pose.method_23760().method_23761(), (float) x1, (float) y1, (float) z1).method_39415(color);
    }
}
