/*
 * Finds out what Spotify is playing by reading the title of its window, on a background polling
 * thread. Each poll finds the Spotify processes by executable name, walks their Chrome_WidgetWin
 * windows and takes the first title containing " - " as "artist - title". Results go into volatile
 * fields that other threads read through the getters; a new track also stamps trackChangedAt and
 * calls CoverArt.request.
 */
package dev.fenvebex.spotify;

import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.ptr.IntByReference;

import dev.fenvebex.FenveBex;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Liest Titel und Wiedergabestatus von Spotify ueber den Fenstertitel des
 * Spotify-Fensters aus. Das braucht keine API und keinen Login —
 * die laufende Spotify-App reicht. Nur unter Windows.
 */
public final class SpotifyTracker {
    public record Track(String artist, String title) {}

    private static volatile Track track;
    private static volatile boolean playing;
    private static volatile boolean spotifyOpen;
    private static volatile long trackChangedAt;
    private static Thread thread;

    private static final Set<Integer> spotifyPids = new HashSet<>();
    private static long lastPidScan;

    private SpotifyTracker() {}

    public static boolean isSupported() { return Platform.isWindows(); }

    public static synchronized void start() {
        // Repeated calls start at most one thread, a low-priority daemon that does not keep the
        // JVM running.
        if (thread != null || !isSupported()) return;
        thread = new Thread(SpotifyTracker::loop, "FenveBex-Spotify");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public static Track getTrack() { return track; }
    public static boolean isPlaying() { return playing; }
    public static boolean isSpotifyOpen() { return spotifyOpen; }
    public static long getTrackChangedAt() { return trackChangedAt; }

    private static void loop() {
        while (true) {
            try {
                poll();
                // Waehrend der Wiedergabe oefter, sonst nur selten.
                Thread.sleep(playing ? 1000 : 2000);
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                FenveBex.LOGGER.debug("Spotify-Abfrage fehlgeschlagen", t);
                // After an unexpected error the loop waits five seconds before polling again; an
                // interrupt during any sleep ends the thread.
                try { Thread.sleep(5000); } catch (InterruptedException e) { return; }
            }
        }
    }

    private static void refreshPids() {
        long now = System.currentTimeMillis();
        // Rescans every 4 s while no Spotify process is known and every 15 s once one is;
        // lastPidScan starts at 0, so the first poll always scans.
        if (now - lastPidScan < (spotifyPids.isEmpty() ? 4000 : 15000)) return;
        lastPidScan = now;
        Set<Integer> found = new HashSet<>();
        ProcessHandle.allProcesses().forEach(p -> p.info().command().ifPresent(cmd -> {
            // Processes whose command cannot be read are skipped; the pid is narrowed to int to
            // match the value GetWindowThreadProcessId fills in.
            if (cmd.toLowerCase(Locale.ROOT).endsWith("spotify.exe")) found.add((int) p.pid());
        }));
        spotifyPids.clear();
        spotifyPids.addAll(found);
    }

    private static void poll() {
        refreshPids();
        if (spotifyPids.isEmpty()) {
            spotifyOpen = false;
            playing = false;
            return;
        }

        final String[] best = new String[1];
        final boolean[] sawWindow = new boolean[1];

        User32.INSTANCE.EnumWindows((hwnd, data) -> {
            IntByReference pid = new IntByReference();
            User32.INSTANCE.GetWindowThreadProcessId(hwnd, pid);
            // Returning true moves EnumWindows on to the next window; false stops it at the first
            // matching title.
            if (!spotifyPids.contains(pid.getValue())) return true;

            char[] cls = new char[64];
            User32.INSTANCE.GetClassName(hwnd, cls, cls.length);
            if (!Native.toString(cls).startsWith("Chrome_WidgetWin")) return true;

            int len = User32.INSTANCE.GetWindowTextLength(hwnd);
            if (len <= 0) return true;
            // The extra char leaves room for the terminating null the Win32 call writes.
            char[] buf = new char[len + 1];
            User32.INSTANCE.GetWindowText(hwnd, buf, buf.length);
            String title = Native.toString(buf).trim();
            if (title.isEmpty()) return true;

            sawWindow[0] = true;
            // Nur ein Titel mit dem Trenner " - " zaehlt als laufende Wiedergabe.
            if (title.contains(" - ")) {
                best[0] = title;
                return false;
            }
            return true;
        }, null);

        spotifyOpen = sawWindow[0] || !spotifyPids.isEmpty();

        if (best[0] == null) {
            playing = false;
            return;
        }

        String title = best[0];
        // Fenstertitel: "Interpret - Titel" (mit Leerzeichen drum rum).
        int split = title.indexOf(" - ");
        // Splits at the first separator only, so "A - B - C" gives artist "A" and title "B - C".
        Track next = new Track(title.substring(0, split).trim(), title.substring(split + 3).trim());

        // Every ad maps to one fixed Track, so consecutive ads count as a single change and
        // trigger one cover request.
        if (next.title().equalsIgnoreCase("Advertisement") || next.artist().equalsIgnoreCase("Spotify")) {
            next = new Track("Spotify", "Werbung");
        }

        Track old = track;
        // Track is a record, so equals compares artist and title; only a real change moves
        // trackChangedAt and requests a cover, while playing is set on every poll that finds a
        // title.
        if (old == null || !old.equals(next)) {
            track = next;
            trackChangedAt = System.currentTimeMillis();
            CoverArt.request(next);
        }
        playing = true;
    }
}
