// Stand-in for Minecraft's options screen.
package net.minecraft;

public class class_429 extends StandinScreen {
    public class_429(class_437 parent, GameOptions options) {
        super("Optionen", parent);
    }

    @Override
    protected void method_25426() {
        // Two entries here; Minecraft's options screen offers many more.
        button("Grafikeinstellungen …", () -> field_22787.method_1507(new class_446(this, field_22787, field_22787.field_1690)));
        button("Sprache …", () -> field_22787.method_1507(new class_426(this, field_22787.field_1690, field_22787.method_1526())));
        back();
    }
}
