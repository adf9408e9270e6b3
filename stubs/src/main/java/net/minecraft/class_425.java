// Stand-in for Minecraft's loading overlay: fades in, follows the reload's progress, fades out over the screen.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends Overlay {
    private final class_310 field_18217;
    private final class_4011 field_17767;
    private final Consumer<Optional<Throwable>> field_18218;
    private final boolean field_18219;
    private float field_17770;
    private long field_17771 = -1L;
    private long field_18220 = -1L;

    public class_425(class_310 client, class_4011 reload, Consumer<Optional<Throwable>> onFinish, boolean fadeIn) {
        this.field_18217 = client;
        this.field_17767 = reload;
        this.field_18218 = onFinish;
        this.field_18219 = fadeIn;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        long now = class_156.method_658();
        if (field_18219 && field_18220 == -1L) field_18220 = now;
        float out = field_17771 > -1L ? (now - field_17771) / 1000f : -1f;
        float in = field_18220 > -1L ? (now - field_18220) / 500f : -1f;
        if (out >= 1f && field_18217.field_1755 != null) field_18217.field_1755.method_47413(g, 0, 0, delta);
        int alpha = out >= 1f ? (int) (255 * (1f - class_3532.method_15363(out - 1f, 0f, 1f))) : 255;
        // The vanilla overlay: a red backdrop, the logo and the progress bar.
        g.method_25294(0, 0, g.method_51421(), g.method_51443(), (alpha << 24) | 0xEF323D);
        field_17770 = class_3532.method_15363(field_17770 * 0.95f + field_17767.method_18229() * 0.05f, 0f, 1f);
        int barW = g.method_51421() / 2;
        int x = (g.method_51421() - barW) / 2;
        int y = g.method_51443() * 3 / 4;
        g.method_25294(x, y, x + (int) (barW * field_17770), y + 4, (alpha << 24) | 0xFFFFFF);
        g.method_51433(field_18217.field_1772, "Mojang Studios", x, y - 40, (alpha << 24) | 0xFFFFFF, false);
        // Once the reload is done (and a fade-in has run a second), its outcome is handed on and the fade-out starts.
        if (field_17771 == -1L && field_17767.method_18787() && (!field_18219 || in >= 2f)) {
            try {
                field_17767.method_18849();
                field_18218.accept(Optional.empty());
            } catch (Throwable t) {
                field_18218.accept(Optional.of(t));
            }
            field_17771 = now;
        }
        if (out >= 2f) field_18217.method_18502(null);
    }
}
