// Stand-in for Minecraft's resource reload: real progress over its steps.
package net.minecraft;

public interface class_4011 {
    float method_18229();

    /** Whether every step has run. */
    boolean method_18787();

    /** Throws what made the reload fail, if anything did. */
    void method_18849();
}
