// Stand-in for Minecraft's simple sound instance: a sound with pitch and volume.
package net.minecraft;

public record class_1109(class_2960 sound, float pitch, float volume) {
    public static class_1109 method_4757(class_3417.SoundEvent sound, float pitch, float volume) {
        return new class_1109(sound.id(), pitch, volume);
    }

    public static class_1109 method_47978(Holder<class_3417.SoundEvent> sound, float pitch) {
        return new class_1109(sound.comp_349().id(), pitch, 0.25f);
    }
}
