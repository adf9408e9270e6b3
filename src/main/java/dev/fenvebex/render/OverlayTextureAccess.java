package dev.fenvebex.render;

/** Duck interface for overriding the damage-flash red tint. */
public interface OverlayTextureAccess {
    /**
     * The mod-prefixed name keeps this from clashing with members of the implementing class.
     */
    void fenvebex$setHurtColor(int color);
}
