// Stand-in for Minecraft's world list screen: a search box, open or create the world, back.
package net.minecraft;

public class class_526 extends StandinScreen {
    public class_526(class_437 parent) {
        super("Welt auswählen", parent);
    }

    @Override
    protected void method_25426() {
        method_37063(new class_342(field_22787.field_1772, field_22789 / 2 - 100, 22, 200, 20,
                class_2561.method_43470("Suchen …")));
        button("Welt spielen", () -> field_22787.method_41735().openOrCreate("Neue Welt", this));
        back();
    }
}
