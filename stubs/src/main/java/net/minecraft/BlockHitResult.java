// Stand-in for Minecraft's block hit result.
package net.minecraft;

public class BlockHitResult extends HitResult {
    public final class_2338 pos;

    public BlockHitResult(class_2338 pos) {
        this.pos = pos;
    }
}
