// Stand-in for Minecraft's screen effect renderer: the fire overlay in front of the camera.
package net.minecraft;

import org.joml.Vector3f;

public final class class_4603 {
    /** Height at which the last fire overlay was drawn, and the pose depth after it. */
    public static float lastFireY = Float.NaN;
    public static int lastPoseDepth;

    private class_4603() {
    }

    public static void method_23070(class_4587 pose, class_4597 buffers, class_1058 sprite) {
        pose.method_22903();
        pose.method_22904(0.0, -0.3, 0.0);
        Vector3f at = pose.method_23760().method_23761().transformPosition(new Vector3f());
        lastFireY = at.y;
        class_4588 c = buffers.method_73477(new class_12249("fire"));
        c.method_22918(pose.method_23760().method_23761(), -0.5f, -0.5f, -0.5f).method_39415(-1);
        pose.method_22909();
    }
}
