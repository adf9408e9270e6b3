/*
 * Maps an aurora mode name to two ARGB colors; names with no case, including Klassisch, fall to
 * the default pair, and only Regenbogen depends on wave.
 */
package dev.fenvebex.render.sky;

import dev.fenvebex.render.Theme;
import dev.fenvebex.util.ColorUtil;

public final class AuroraPalette {
   public static final String[] MODES = new String[]{"Klassisch", "Lila", "Feuer", "Regenbogen", "Akzent"};

   private AuroraPalette() {}

   public static int[] colors(String mode, float wave) {
      return switch (mode) {
         case "Lila" -> new int[]{0xFFB04DFF, 0xFFFF4DA6};
         case "Feuer" -> new int[]{0xFFFF7A2E, 0xFFFF2E63};
         // Wave 1.3 gives hues 0.3 and 0.55.
         case "Regenbogen" -> new int[]{ColorUtil.hsv(wave % 1.0F, 0.75F, 1.0F), ColorUtil.hsv((wave + 0.25F) % 1.0F, 0.8F, 1.0F)};
         case "Akzent" -> new int[]{Theme.accent(), Theme.accent2()};
         default -> new int[]{0xFF3DFF9A, 0xFF8A4DFF};
      };
   }
}
