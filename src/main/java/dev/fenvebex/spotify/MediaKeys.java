/*
 * Sends the play/pause, next and previous media keys by simulating a key press through user32; on
 * platforms other than Windows each call does nothing.
 */
package dev.fenvebex.spotify;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.BaseTSD;

import dev.fenvebex.FenveBex;

/** Sendet Medien-Tasten ueber user32 (nur Windows). */
public final class MediaKeys {
    private static final byte VK_MEDIA_NEXT_TRACK = (byte) 0xB0;
    private static final byte VK_MEDIA_PREV_TRACK = (byte) 0xB1;
    private static final byte VK_MEDIA_PLAY_PAUSE = (byte) 0xB3;

    private static final int KEYEVENTF_EXTENDEDKEY = 0x0001;
    private static final int KEYEVENTF_KEYUP = 0x0002;

    private static Keyboard keyboard;

    private MediaKeys() {}

    public static void playPause() { send(VK_MEDIA_PLAY_PAUSE); }
    public static void next() { send(VK_MEDIA_NEXT_TRACK); }
    public static void previous() { send(VK_MEDIA_PREV_TRACK); }

    /**
     * Binds user32 on first use, then sends key-down followed by key-up, both flagged as extended
     * keys, so the system sees one full press; any failure, including a missing native library, is
     * only logged.
     */
    private static void send(byte vk) {
        if (!Platform.isWindows()) return;
        try {
            if (keyboard == null) keyboard = Native.load("user32", Keyboard.class);
            BaseTSD.ULONG_PTR extra = new BaseTSD.ULONG_PTR(0);
            keyboard.keybd_event(vk, (byte) 0, KEYEVENTF_EXTENDEDKEY, extra);
            keyboard.keybd_event(vk, (byte) 0, KEYEVENTF_EXTENDEDKEY | KEYEVENTF_KEYUP, extra);
        } catch (Throwable t) {
            FenveBex.LOGGER.warn("Medientaste konnte nicht gesendet werden", t);
        }
    }

    private interface Keyboard extends Library {
        void keybd_event(byte bVk, byte bScan, int dwFlags, BaseTSD.ULONG_PTR dwExtraInfo);
    }
}
