// Stand-in for Minecraft's font description carried in a text style.
package net.minecraft;

public interface class_11719 {
    class_11719 field_61972 = new class_11721(class_2960.method_60655("minecraft", "default"));

    /** A font defined by a resource id (assets/NS/font/PATH.json). */
    record class_11721(class_2960 id) implements class_11719 {
    }
}
