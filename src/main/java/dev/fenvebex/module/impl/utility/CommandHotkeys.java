/*
 * Builds six pairs of text and key settings, one pair per slot. On each key press, it sends the
 * text of the first matching bound slot, either as a command or as a chat message, under one
 * shared cooldown.
 */
package dev.fenvebex.module.impl.utility;

import dev.fenvebex.gui.Notifications;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.KeySetting;
import dev.fenvebex.module.setting.TextSetting;
import dev.fenvebex.render.Theme;

/** Bind any key to a chat command or message (e.g. "/lobby", "gg"). Up to 6 slots. */
public class CommandHotkeys extends Module {

	private static final int SLOTS = 6;
	/**
	 * Indexed by slot, so its length must stay equal to SLOTS; the empty entries leave slots 4 to
	 * 6 silent until text is filled in.
	 */
	private static final String[] DEFAULTS = { "/lobby", "gg", "/spawn", "", "", "" };

	private final KeySetting[] keys = new KeySetting[SLOTS];
	private final TextSetting[] texts = new TextSetting[SLOTS];
	private long lastSend;

	public CommandHotkeys() {
		super("Befehls-Hotkeys", "Taste dr\u00fccken = Befehl oder Nachricht senden (z. B. /lobby, gg)",
				Category.UTILITY);
		for (int i = 0; i < SLOTS; i++) {
			texts[i] = add(new TextSetting("Befehl " + (i + 1),
					"Was gesendet wird. Mit / am Anfang wird es ein Befehl",
					DEFAULTS[i], 256));
			keys[i] = add(new KeySetting("Taste " + (i + 1), "Taste f\u00fcr Befehl " + (i + 1), -1));
		}
	}

	@Override
	public void onKey(int key) {
		if (mc.field_1724 == null || mc.method_1562() == null) return;
		for (int i = 0; i < SLOTS; i++) {
			if (keys[i].key() != key || !keys[i].isBound()) continue;
			String text = texts[i].get().trim();
			if (text.isEmpty()) continue;
			long now = System.currentTimeMillis();
			// A press within 750 ms of the last send returns at once without trying later slots;
			// e.g. with lastSend at 1000, a press at 1500 is dropped and one at 1750 is sent.
			if (now - lastSend < 750L) return;
			lastSend = now;
			// The leading slash is cut off, so "/lobby" goes out as the command "lobby".
			if (text.startsWith("/")) mc.method_1562().method_45730(text.substring(1));
			else mc.method_1562().method_45729(text);
			Notifications.push("Hotkey " + (i + 1), text, Theme.accent());
			return;
		}
	}
}
