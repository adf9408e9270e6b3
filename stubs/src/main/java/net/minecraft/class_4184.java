// Stand-in for Minecraft's camera: at the player's eyes, looking along its rotation.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;

    public void setup(class_1297 entity) {
        pos = entity.method_33571();
        yaw = entity.method_36454();
        pitch = entity.method_36455();
    }

    public class_243 position() {
        return pos;
    }

    public float yaw() {
        return yaw;
    }

    public float pitch() {
        return pitch;
    }
}
