/*
 * Reads the private image field field_40539 of a class_7764 through a generated getter.
 */
package dev.fenvebex.mixin;

import net.minecraft.class_1011;
import net.minecraft.class_7764;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7764.class)
public interface SpriteContentsAccessor {
	@Accessor("field_40539")
	class_1011 fenvebex$originalImage();
}
