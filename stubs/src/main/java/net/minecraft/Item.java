// Stand-in for Minecraft's item: name, durability and tags.
package net.minecraft;

import java.util.Set;

public record Item(String name, int maxDamage, Set<TagKey> tags) {
}
