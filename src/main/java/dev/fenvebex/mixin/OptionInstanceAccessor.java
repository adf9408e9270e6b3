package dev.fenvebex.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Zugriff auf den Wert einer OptionInstance, um Optionen programmatisch zu setzen. */
@Mixin(class_7172.class)
public interface OptionInstanceAccessor<T> {

    /**
     * Writes the field directly and bypasses the option's own setter, so the value is stored as
     * given.
     */
    @Accessor("field_37868")
    void fenvebex$setValue(T value);
}
