// Stand-in for Minecraft's typed-character event.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    /** Whether the character may be typed into text (no control characters). */
    public boolean method_74227() {
        return codepoint >= 32 && codepoint != 127;
    }

    public String method_74226() {
        return Character.toString(codepoint);
    }
}
