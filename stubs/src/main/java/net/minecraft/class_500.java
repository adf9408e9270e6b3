// Stand-in for Minecraft's multiplayer server list screen: join (inactive without a selected server), back.
package net.minecraft;

public class class_500 extends StandinScreen {
    public class_500(class_437 parent) {
        super("Mehrspieler", parent);
    }

    @Override
    protected void method_25426() {
        button("Server beitreten", () -> { }).field_22763 = false;
        back();
    }
}
