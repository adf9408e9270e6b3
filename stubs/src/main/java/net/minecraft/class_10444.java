// Stand-in for Minecraft's item stack render state.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10444 {
    public final List<Object> identity = new ArrayList<>();
    public boolean animated;

    public void method_70946(Object element) {
        identity.add(element);
    }

    public void method_70947() {
        animated = true;
    }
}
