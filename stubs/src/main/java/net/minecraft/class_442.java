// Stand-in for Minecraft's title screen.
package net.minecraft;

public class class_442 extends StandinScreen {
    public class_442() {
        super("Minecraft", null);
    }

    @Override
    protected void method_25426() {
        // Four buttons here; Minecraft's title screen also has Realms, language and accessibility
        // entries.
        button("Einzelspieler", () -> field_22787.method_1507(new class_526(this)));
        button("Mehrspieler", () -> field_22787.method_1507(new class_500(this)));
        button("Optionen …", () -> field_22787.method_1507(new class_429(this, field_22787.field_1690)));
        button("Spiel beenden", field_22787::method_1592);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
