// Stand-in for Minecraft's entity: id, position, rotation, box and motion flags.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    protected double x;
    protected double y;
    protected double z;
    private float yRot;
    private float xRot;
    public float field_5982;
    public float field_6004;
    public boolean field_5976;
    public boolean onFire;
    private boolean sprinting;
    private boolean shiftKeyDown;

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return class_2338.of(x, y, z);
    }

    /**
     * The box is always 0.6 by 1.8 blocks here, unlike Minecraft, where the size comes from the
     * entity type and pose.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * Eye height is fixed at 1.62 here, unlike Minecraft, which takes it from the entity's type
     * and pose.
     */
    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public void method_36456(float yaw) {
        yRot = yaw;
    }

    public void method_36457(float pitch) {
        xRot = pitch;
    }

    /** Turns by mouse motion (0.15 degrees per unit), pitch kept within +-90. */
    public void method_5872(double dx, double dy) {
        yRot += (float) dx * 0.15f;
        xRot = Math.max(-90f, Math.min(90f, xRot + (float) dy * 0.15f));
    }

    /** The horizontal facing: yaw 0 looks south (+Z), 90 west, 180 north, 270 east. */
    public Direction method_5735() {
        int i = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return new Direction[] {Direction.field_11035, Direction.field_11039, Direction.field_11043, Direction.field_11034}[i];
    }

    /** Unit vector of the look direction. */
    public class_243 look() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean method_5715() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
