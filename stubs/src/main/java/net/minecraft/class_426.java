// Stand-in for Minecraft's language screen.
package net.minecraft;

public class class_426 extends StandinScreen {
    public class_426(class_437 parent, GameOptions options, class_310.LanguageManager languages) {
        super("Sprache", parent);
    }

    @Override
    protected void method_25426() {
        // Only a back button here; Minecraft lists the languages to pick from.
        back();
    }
}
