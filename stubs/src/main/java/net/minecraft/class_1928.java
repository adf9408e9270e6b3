// Stand-in for Minecraft's game rules for the given feature flags.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_1928 {
    public final Map<String, String> rules = new HashMap<>();

    public class_1928(Set<String> features) {
        rules.put("advance_time", "true");
    }
}
