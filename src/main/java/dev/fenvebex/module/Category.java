/*
 * Fixed set of module groups, each with a German display name and a single-symbol icon.
 */
package dev.fenvebex.module;

public enum Category {
    HUD("HUD", "▣"),
    PVP("PvP", "⚔"),
    VISUAL("Optik", "☀"),
    COSMETIC("Kosmetik", "✦"),
    UTILITY("Nützlich", "⚒"),
    MEDIA("Musik", "♫"),
    CLIENT("Client", "⚙");

    public final String displayName;
    public final String icon;

    Category(String displayName, String icon) {
        this.displayName = displayName;
        this.icon = icon;
    }
}
