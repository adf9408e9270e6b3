// Stand-in for Minecraft's local player: its connection; walks while the forward key is held.
package net.minecraft;

public class class_746 extends class_742 {
    public final ClientPacketListener field_3944;

    public class_746(class_8685 skin, ClientPacketListener connection) {
        super(skin);
        this.field_3944 = connection;
    }
}
