package dev.fenvebex.util;

/**
 * Animations-Uhr: misst die Bildzeit einmal pro Frame und bietet
 * bildratenunabhaengige Ueberblendungen.
 */
public final class Anim {
    private static final long START = System.nanoTime();
    private static long lastFrame = START;
    /** Dauer des letzten Frames in Sekunden. */
    private static float delta;

    private Anim() {}

    /** Einmal pro gezeichnetem Frame aufrufen (GameRendererMixin). */
    public static void frame() {
        long now = System.nanoTime();
        delta = (now - lastFrame) / 1_000_000_000f;
        lastFrame = now;
    }

    /** Time of the last frame in seconds. Not capped, so callers that step physics cap it themselves. */
    public static float delta() {
        return delta;
    }

    /** Sekunden seit dem Start, als fortlaufende Animationszeit. */
    public static float seconds() {
        return (System.nanoTime() - START) / 1_000_000_000f;
    }

    /**
     * Moves current towards target by frame time: exponential ease, so a higher speed gets there
     * faster and the result is the same at any frame rate.
     */
    public static float approach(float current, float target, float speed) {
        return current + (target - current) * (1f - (float) Math.exp(-speed * delta));
    }

    /** Clamps t to 0..1 first, so ages before the start give 0. */
    public static float easeOutCubic(float t) {
        float inv = 1f - clamp01(t);
        return 1f - inv * inv * inv;
    }

    public static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
