// Stand-in for Minecraft's player face renderer: the face region of the skin texture.
package net.minecraft;

public final class class_7532 {
    private class_7532() {
    }

    public static void method_52722(class_332 g, class_8685 skin, int x, int y, int size) {
        g.method_25293(class_10799.field_56883, skin.comp_1626().texturePath(), x, y, 8, 8, size, size, 8, 8, 64, 64, -1);
    }
}
