/*
 * Shows the local wall-clock time as a TextHud value with an empty label, formatted as HH:mm or
 * HH:mm:ss and optionally prefixed by day and month.
 */
package dev.fenvebex.module.impl.hud;

import dev.fenvebex.hud.TextHud;
import dev.fenvebex.module.setting.BoolSetting;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class ClockHud extends TextHud {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter TIME_SEC = DateTimeFormatter.ofPattern("HH:mm:ss");
    /**
     * The trailing space in the pattern separates the day.month. prefix from the time.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM. ");

    private final BoolSetting seconds = add(new BoolSetting("Sekunden",
            "Sekunden anzeigen", false));
    private final BoolSetting date = add(new BoolSetting("Datum",
            "Datum vor der Uhrzeit", false));

    public ClockHud() {
        super("Uhrzeit", "Echte Uhrzeit im Spiel", 0.995f, 0.995f);
    }

    @Override
    protected String label() {
        return "";
    }

    @Override
    protected String value(boolean editor) {
        // The clock is read once, so the date and time come from the same instant; the editor flag
        // does not change the output.
        LocalDateTime now = LocalDateTime.now();
        return (date.isOn() ? now.format(DATE) : "") + now.format(seconds.isOn() ? TIME_SEC : TIME);
    }
}
