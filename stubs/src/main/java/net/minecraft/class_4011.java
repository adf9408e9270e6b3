// Stand-in for Minecraft's resource reload: real progress over its steps.
package net.minecraft;

public interface class_4011 {
    float method_18229();

    boolean isDone();
}
