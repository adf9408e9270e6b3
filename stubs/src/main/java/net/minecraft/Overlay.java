// Stand-in for Minecraft's overlay: drawn over everything, e.g. the loading overlay.
package net.minecraft;

public abstract class Overlay {
    public abstract void method_25394(class_332 g, int mouseX, int mouseY, float delta);
}
