// Stand-in for Minecraft's screenshot: writes the main render target as a PNG of the window's size.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class class_318 {
    private class_318() {
    }

    public static void method_22690(File gameDir, String name, class_310.RenderTarget target, int downscale,
            Consumer<class_2561> callback) {
        File dir = new File(gameDir, "screenshots");
        File file = new File(dir, name);
        try {
            dir.mkdirs();
            BufferedImage img = new BufferedImage(target.width() / downscale, target.height() / downscale,
                    BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, target.color().pixel(x * downscale, y * downscale));
            }
            ImageIO.write(img, "png", file);
            // Sends fixed German literal text. Minecraft sends a translated message with a
            // clickable link to the file.
            callback.accept(class_2561.method_43470("Bildschirmfoto gespeichert als " + name));
        } catch (Exception e) {
            callback.accept(class_2561.method_43470("Bildschirmfoto fehlgeschlagen: " + e.getMessage()));
        }
    }
}
