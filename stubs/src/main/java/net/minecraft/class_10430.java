// Stand-in for Minecraft's block model wrapper item model: its quads.
package net.minecraft;

import java.util.List;

public class class_10430 {
    private final List<class_777> field_56959;

    public class_10430(List<class_777> quads) {
        this.field_56959 = quads;
    }

    public void method_65584(class_10444 state, class_1799 stack, class_10442 resolver, class_811 context,
            class_638 level, class_11566 owner, int seed) {
        for (class_777 quad : field_56959) state.method_70946(quad.comp_3724().method_45851().method_45816());
    }
}
