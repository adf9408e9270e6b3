// Stand-in for Minecraft's text style: font and bold flag.
package net.minecraft;

public record class_2583(class_11719 font, boolean bold) {
    public static final class_2583 field_24360 = new class_2583(class_11719.field_61972, false);

    public class_2583 method_27704(class_11719 font) {
        return new class_2583(font, bold);
    }

    public class_11719 method_27708() {
        return font;
    }

    public boolean method_10984() {
        return bold;
    }

    /**
     * Null gives false here; Minecraft keeps null as unset.
     */
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(font, bold != null && bold);
    }
}
