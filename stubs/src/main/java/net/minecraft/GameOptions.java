// Stand-in for Minecraft's game options: the key mappings and options the mod reads or writes.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.lwjgl.glfw.GLFW;

public class GameOptions {
    public boolean field_1842;
    public boolean field_1837 = true;
    public boolean field_1914;
    public boolean field_21840;
    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5, v -> v >= 0 && v <= 1);
    private final class_7172<Boolean> toggleCrouch = new class_7172<>("toggleCrouch", false, v -> true);
    private final class_7172<Integer> blur = new class_7172<>("menuBackgroundBlurriness", 5, v -> v >= 0 && v <= 10);
    private class_5498 camera = class_5498.field_26664;

    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, false, () -> false);
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, false, () -> false);
    public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, false, () -> false);
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, false, () -> false);
    public final class_304 field_1903 = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, false, () -> false);
    public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, false,
            () -> toggleCrouch.method_41753());
    public final class_304 field_1867 = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, false, () -> false);
    public final class_304 field_1886 = new class_304("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, true, () -> false);
    public final class_304 field_1904 = new class_304("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, true, () -> false);

    /** Writes the options to options.txt, as the game keeps them between runs. */
    public void save(File file) throws IOException {
        StringBuilder out = new StringBuilder();
        // Only gamma, toggleCrouch and blur are written, unlike the game, which saves all its
        // options and key mappings.
        for (class_7172<?> o : new class_7172<?>[] {gamma, toggleCrouch, blur}) {
            out.append(o.name()).append(':').append(o.method_41753()).append('\n');
        }
        Files.writeString(file.toPath(), out);
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Boolean> method_42449() {
        return toggleCrouch;
    }

    public int method_57703() {
        return blur.method_41753();
    }

    public class_7172<Integer> blur() {
        return blur;
    }

    public class_5498 method_31044() {
        return camera;
    }

    public void method_31043(class_5498 camera) {
        this.camera = camera;
    }
}
