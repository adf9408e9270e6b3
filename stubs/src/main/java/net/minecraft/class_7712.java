// Stand-in for Minecraft's world data configuration: its enabled feature flags.
package net.minecraft;

import java.util.Set;

public record class_7712(Set<String> comp_1011) {
    public static final class_7712 field_40260 = new class_7712(Set.of("vanilla"));
}
