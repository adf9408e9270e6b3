// Stand-in for Minecraft's game renderer: one frame is the world (if any), the HUD layers, then the screen or overlay.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_757 {
    private final class_310 client;
    public final class_4608 overlayTexture = new class_4608();
    public final class_761 levelRenderer = new class_761();
    public final class_4184 camera = new class_4184();
    /** What the last frame drew, for the driver. */
    public class_332 lastGui;
    public float lastFov;
    public float lastHandFov;
    public boolean lastHurtShake;
    public class_10444 lastHeldItem;

    public class_757(class_310 client) {
        this.client = client;
    }

    public void method_3192(class_9779 tick, boolean renderLevel) {
        RenderSystem.getDevice().draws.clear();
        class_1041 win = client.method_22683();
        class_332 g = new class_332(win.method_4486(), win.method_4502());
        int mx = (int) (client.field_1729.method_1603() * win.method_4486() / win.method_4480());
        int my = (int) (client.field_1729.method_1604() * win.method_4502() / win.method_4507());
        if (renderLevel && client.field_1687 != null && client.field_1724 != null) {
            renderLevel(tick.partialTick());
            if (!client.field_1690.field_1842) HudElementRegistry.renderAll(g, tick);
        }
        if (client.method_18506() != null) {
            client.method_18506().method_25394(g, mx, my, tick.partialTick());
        } else if (client.field_1755 != null) {
            client.field_1755.method_47413(g, mx, my, tick.partialTick());
        }
        lastGui = g;
    }

    private void renderLevel(float partialTick) {
        class_746 player = client.field_1724;
        camera.setup(player);
        lastFov = method_3196(camera, partialTick, true);
        lastHandFov = method_3196(camera, partialTick, false);
        class_4587 pose = new class_4587();
        lastHurtShake = false;
        method_3198(pose, partialTick);
        levelRenderer.render(client.field_1687, camera, client.field_1765, partialTick);
        lastHeldItem = client.itemModels.resolve(player.method_6047(), class_811.FIRST_PERSON_RIGHT_HAND, client.field_1687, player);
        if (player.onFire) {
            class_4603.method_23070(pose, new class_4597.class_4598(), client.itemAtlas.method_4608(class_310.FIRE));
            class_4603.lastPoseDepth = pose.depth();
        }
    }

    /** The field of view: 70 degrees, 10 % wider while sprinting where the setting applies. */
    public float method_3196(class_4184 camera, float partialTick, boolean useFovSetting) {
        // Fixed degrees here; Minecraft reads the FOV option and eases the sprint widening over
        // ticks.
        if (!useFovSetting) return 70f;
        return client.field_1724 != null && client.field_1724.method_5624() ? 77f : 70f;
    }

    /** The hurt shake: tilts the view while the player's hurt time runs. */
    public void method_3198(class_4587 pose, float partialTick) {
        class_746 player = client.field_1724;
        if (player == null || player.field_6235 <= 0) return;
        // The tilt is linear in hurt time and ignores the partial tick; Minecraft eases it with a
        // sine over the hurt duration.
        pose.method_23760().method_23761().rotateZ((float) Math.toRadians(player.field_6235 * 1.4f));
        lastHurtShake = true;
    }

    public List<String> gpuDraws() {
        return RenderSystem.getDevice().draws;
    }
}
