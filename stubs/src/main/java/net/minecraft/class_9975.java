// Stand-in for Minecraft's sky renderer: fills the sky state from the level, then draws sun, moon and stars.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9975 {
    /** What the last frame's sky drew. */
    public final List<String> drawn = new ArrayList<>();

    /** Sky colour and star brightness from the level's day time and rain. */
    public void method_74926(class_638 level, float partialTick, class_4184 camera, class_12076 state) {
        float angle = sunAngle(level.method_8532());
        float day = class_3532.method_15363(class_3532.method_15362(angle * (float) (Math.PI * 2)) * 2f + 0.5f, 0f, 1f);
        float rain = level.method_8430(partialTick);
        int r = (int) (0x78 * day), g = (int) (0xA7 * day), b = (int) (0xFF * day);
        state.field_63097 = 0xFF000000 | (r << 16) | (g << 8) | b;
        state.sunAngle = angle;
        state.rainBrightness = 1f - rain;
        state.field_63094 = (1f - day) * 0.5f * (1f - rain);
    }

    /** The sun's angle in turns: 0 at noon (day time 6000). */
    public static float sunAngle(long dayTime) {
        return ((dayTime % 24000L) / 24000f + 0.75f) % 1f;
    }

    public void method_62307(class_4587 pose, float sunAngle, float moonAngle, float starAngle, class_12131 moonPhase,
            float rainBrightness, float starBrightness) {
        drawn.add("sun " + sunAngle);
        drawn.add("moon " + moonPhase);
        if (starBrightness > 0) drawn.add("stars " + starBrightness);
    }

    public void render(class_638 level, class_4184 camera, float partialTick) {
        drawn.clear();
        class_12076 state = new class_12076();
        method_74926(level, partialTick, camera, state);
        drawn.add(String.format("sky #%08X", state.field_63097));
        float turn = state.sunAngle * (float) (Math.PI * 2);
        method_62307(new class_4587(), turn, turn + (float) Math.PI, turn, class_12131.FULL_MOON,
                state.rainBrightness, state.field_63094);
    }
}
