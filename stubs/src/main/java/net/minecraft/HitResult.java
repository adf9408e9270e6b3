// Stand-in for Minecraft's hit result: what the look ray meets.
package net.minecraft;

public abstract class HitResult {
}
