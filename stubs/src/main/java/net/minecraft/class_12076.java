// Stand-in for Minecraft's sky render state.
package net.minecraft;

public class class_12076 {
    public int field_63097;
    public float field_63094;
    public float sunAngle;
    public float rainBrightness;
}
