// Stand-in for Minecraft's texture atlas sprite: contents at a position in an atlas.
package net.minecraft;

public class class_1058 {
    private final class_2960 atlas;
    private final class_7764 contents;
    private final int x;
    private final int y;

    public class_1058(class_2960 atlas, class_7764 contents, int x, int y) {
        this.atlas = atlas;
        this.contents = contents;
        this.x = x;
        this.y = y;
    }

    public class_7764 method_45851() {
        return contents;
    }

    public class_2960 method_45852() {
        return atlas;
    }

    public int method_35806() {
        return x;
    }

    public int method_35807() {
        return y;
    }
}
