// Stand-in for Minecraft's mob effect instance: effect, amplifier, remaining ticks.
package net.minecraft;

public class class_1293 {
    private final Holder<class_1291> effect;
    private final int amplifier;
    private int duration;

    public class_1293(Holder<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<class_1291> method_5579() {
        return effect;
    }

    public int method_5578() {
        return amplifier;
    }

    public int duration() {
        return duration;
    }

    /** Counts down one tick; true while it lasts. */
    public boolean tick() {
        return --duration > 0;
    }
}
