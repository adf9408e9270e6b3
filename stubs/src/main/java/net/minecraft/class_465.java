// Stand-in for Minecraft's container screen (an inventory).
package net.minecraft;

public class class_465 extends StandinScreen {
    public class_465(String title) {
        super(title, null);
    }
}
