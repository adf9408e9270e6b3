// Stand-in for Minecraft's item model resolver: one model per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_10442 {
    private final Map<Item, class_10430> models = new HashMap<>();

    public void register(Item item, class_10430 model) {
        models.put(item, model);
    }

    public class_10444 resolve(class_1799 stack, class_811 context, class_638 level, class_11566 owner) {
        class_10444 state = new class_10444();
        class_10430 model = models.get(stack.item());
        if (model != null) model.method_65584(state, stack, this, context, level, owner, 0);
        return state;
    }
}
