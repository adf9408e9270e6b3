// Stand-in for Minecraft's sprite contents: the sprite's name and original image.
package net.minecraft;

public class class_7764 {
    private final class_2960 name;
    private final class_1011 field_40539;

    public class_7764(class_2960 name, class_1011 image) {
        this.name = name;
        this.field_40539 = image;
    }

    public class_2960 method_45816() {
        return name;
    }

    public int method_45807() {
        return field_40539.method_4307();
    }

    public int method_45815() {
        return field_40539.method_4323();
    }

    /** Whether this is the missing-texture sprite. */
    public boolean method_73020() {
        return name.method_12832().equals("missingno");
    }
}
