package dev.fenvebex.util;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Zaehlt Angriffe und Klicks fuer die Anzeigen: Reichweite, Combo,
 * Zeit seit dem letzten Treffer, CPS-Zaehler.
 */
public final class CombatTracker {
    /**
     * Stays -1 until the first attack.
     */
    private static double lastReach = -1;
    private static long lastHitTime;
    private static int combo;
    private static int lastTargetId = -1;
    private static int lastHurtTime;

    // Zeitstempel der letzten Klicks (ms), fuer den CPS-Zaehler.
    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();

    private CombatTracker() {}

    /** Aufgerufen wenn der Spieler ein Ziel angreift. */
    public static void onAttack(class_1657 player, class_1297 target) {
        class_243 eye = player.method_33571();
        class_238 box = target.method_5829();
        // Naechster Punkt der Box zum Auge.
        double cx = Math.max(box.field_1323, Math.min(eye.field_1352, box.field_1320));
        double cy = Math.max(box.field_1322, Math.min(eye.field_1351, box.field_1325));
        double cz = Math.max(box.field_1321, Math.min(eye.field_1350, box.field_1324));
        lastReach = eye.method_1022(new class_243(cx, cy, cz));

        long now = System.currentTimeMillis();
        if (target instanceof class_1309) {
            // The combo continues only on the same living target within 3 s. Any other target
            // restarts it at 1.
            if (target.method_5628() == lastTargetId && now - lastHitTime < 3000) {
                combo++;
            } else {
                combo = 1;
            }
            lastTargetId = target.method_5628();
        }
        lastHitTime = now;
    }

    /** Aufgerufen bei jedem Maus-Klick. Button 0 = links, 1 = rechts. */
    public static void onClick(int button) {
        long now = System.currentTimeMillis();
        if (button == 0) LEFT.addLast(now);
        else if (button == 1) RIGHT.addLast(now);
    }

    /** Aktualisiert Combo anhand von Schaden und Zeit. Einmal pro Tick. */
    public static void tick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            combo = 0;
            return;
        }
        // Selbst Treffer nehmen kappt die Combo.
        int hurt = mc.field_1724.field_6235;
        // Only a rising hurt time counts as new damage. The value falling back does not reset the
        // combo.
        if (hurt > lastHurtTime && hurt > 0) combo = 0;
        lastHurtTime = hurt;
        // Ohne Treffer nach 3 Sekunden Pause ist die Combo weg.
        if (System.currentTimeMillis() - lastHitTime > 3000) combo = 0;
    }

    public static int cps(int button) {
        // Every button other than 0 counts as right.
        Deque<Long> q = button == 0 ? LEFT : RIGHT;
        long cutoff = System.currentTimeMillis() - 1000;
        while (!q.isEmpty() && q.peekFirst() < cutoff) q.pollFirst();
        return q.size();
    }

    public static double lastReach() { return lastReach; }
    public static long lastHitTime() { return lastHitTime; }
    public static int combo() { return combo; }
}
