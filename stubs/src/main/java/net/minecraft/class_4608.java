// Stand-in for Minecraft's overlay texture: 16x16, the top eight rows carry the hurt tint.
package net.minecraft;

public class class_4608 {
    private final class_1043 field_21013;

    public class_4608() {
        class_1011 image = new class_1011(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_61941(x, y, y < 8 ? 0xB3FF0000 : 0x00FFFFFF);
            }
        }
        field_21013 = new class_1043(() -> "overlay", image);
    }

    public class_1043 texture() {
        return field_21013;
    }
}
