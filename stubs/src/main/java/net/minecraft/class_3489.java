// Stand-in for Minecraft's item tags.
package net.minecraft;

public final class class_3489 {
    public static final TagKey field_42611 = new TagKey(class_2960.method_60655("minecraft", "swords"));
    public static final TagKey field_42612 = new TagKey(class_2960.method_60655("minecraft", "axes"));

    private class_3489() {
    }
}
