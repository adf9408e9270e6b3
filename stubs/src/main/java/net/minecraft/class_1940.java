// Stand-in for Minecraft's level settings.
package net.minecraft;

public record class_1940(String name, class_1934 gameType, boolean hardcore, class_1267 difficulty, boolean allowCommands,
        class_1928 rules, class_7712 data) {
}
