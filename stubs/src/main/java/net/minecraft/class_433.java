// Stand-in for Minecraft's pause screen.
package net.minecraft;

public class class_433 extends StandinScreen {
    /**
     * showMenu is ignored here; Minecraft's pause screen hides its buttons when it is false.
     */
    public class_433(boolean showMenu) {
        super("Spielmenü", null);
    }

    @Override
    protected void method_25426() {
        button("Zurück zum Spiel", () -> field_22787.method_1507(null));
        button("Speichern und zurück zum Titelbildschirm", field_22787::leaveWorld);
    }
}
