// Stand-in for Minecraft's sound events (the button click).
package net.minecraft;

public final class class_3417 {
    public record SoundEvent(class_2960 id) {
    }

    public static final Holder<SoundEvent> field_15015 =
            Holder.direct(new SoundEvent(class_2960.method_60655("minecraft", "ui.button.click")));

    private class_3417() {
    }
}
