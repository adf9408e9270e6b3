// Stand-in for Minecraft's axis-aligned box.
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x0, double y0, double z0, double x1, double y1, double z1) {
        this.field_1323 = Math.min(x0, x1);
        this.field_1322 = Math.min(y0, y1);
        this.field_1321 = Math.min(z0, z1);
        this.field_1320 = Math.max(x0, x1);
        this.field_1325 = Math.max(y0, y1);
        this.field_1324 = Math.max(z0, z1);
    }

    public class_238 method_989(double dx, double dy, double dz) {
        return new class_238(field_1323 + dx, field_1322 + dy, field_1321 + dz, field_1320 + dx, field_1325 + dy, field_1324 + dz);
    }

    public class_238 method_1014(double d) {
        return new class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d);
    }

    /** Where the ray from a to b first enters the box, as a fraction of a-b, or -1. */
    public double clip(class_243 a, class_243 b) {
        // Returns the entry fraction, unlike Minecraft's clip, which gives an Optional holding the
        // hit point.
        double t0 = 0, t1 = 1;
        double[] o = {a.field_1352, a.field_1351, a.field_1350};
        double[] d = {b.field_1352 - o[0], b.field_1351 - o[1], b.field_1350 - o[2]};
        double[] lo = {field_1323, field_1322, field_1321};
        double[] hi = {field_1320, field_1325, field_1324};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < lo[i] || o[i] > hi[i]) return -1;
                continue;
            }
            double ta = (lo[i] - o[i]) / d[i], tb = (hi[i] - o[i]) / d[i];
            t0 = Math.max(t0, Math.min(ta, tb));
            t1 = Math.min(t1, Math.max(ta, tb));
            if (t0 > t1) return -1;
        }
        return t0;
    }
}
