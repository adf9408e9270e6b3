// Stand-in for Fabric API's HUD registry: the in-game HUD draws these layers in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private record Layer(class_2960 id, HudElement element) {
    }

    private static final List<Layer> LAYERS = new ArrayList<>();

    static {
        // The vanilla crosshair: a few fills in the screen centre.
        LAYERS.add(new Layer(VanillaHudElements.CROSSHAIR, (g, tick) -> {
            int cx = g.method_51421() / 2;
            int cy = g.method_51443() / 2;
            g.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
            g.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
        }));
    }

    private HudElementRegistry() {
    }

    public static void addLast(class_2960 id, HudElement element) {
        LAYERS.add(new Layer(id, element));
    }

    public static void replaceElement(class_2960 id, Function<HudElement, HudElement> wrapper) {
        for (int i = 0; i < LAYERS.size(); i++) {
            Layer l = LAYERS.get(i);
            if (l.id().equals(id)) LAYERS.set(i, new Layer(id, wrapper.apply(l.element())));
        }
    }

    /** Draws every layer in order (the stand-in's in-game HUD). */
    public static void renderAll(class_332 g, class_9779 tick) {
        for (Layer l : new ArrayList<>(LAYERS)) l.element().render(g, tick);
    }
}
