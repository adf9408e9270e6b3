// Stand-in for Minecraft's multiplayer server list screen.
package net.minecraft;

public class class_500 extends StandinScreen {
    public class_500(class_437 parent) {
        super("Mehrspieler", parent);
    }

    @Override
    protected void method_25426() {
        back();
    }
}
