// Stand-in for Minecraft's mob effect: name and colour.
package net.minecraft;

public record class_1291(String name, int color) {
    public class_2561 method_5560() {
        return class_2561.method_43470(name);
    }

    public int method_5556() {
        return color;
    }
}
