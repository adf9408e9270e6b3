// Stand-in for Minecraft's multiplayer warning screen; going on marks it as seen.
package net.minecraft;

public class class_4749 extends StandinScreen {
    public class_4749(class_437 parent) {
        super("Mehrspieler (Drittanbieter-Server)", parent);
    }

    @Override
    protected void method_25426() {
        button("Fortfahren", () -> {
            field_22787.field_1690.field_21840 = true;
            field_22787.method_1507(new class_500(parent));
        });
        back();
    }
}
