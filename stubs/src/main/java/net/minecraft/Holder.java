// Stand-in for Minecraft's registry holder: a value, and its key where it has one.
package net.minecraft;

import java.util.Optional;

public record Holder<T>(T comp_349, ResourceKey<T> key) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(value, null);
    }

    public Optional<ResourceKey<T>> method_40230() {
        return Optional.ofNullable(key);
    }
}
