/*
 * Helpers for the GUI tests. texts() parses the "text" lines of the "frame" command into T records
 * in drawing order, and shown, find, after, notes and click all build on that list. colourAfter
 * reads "frame all" instead, because it needs the draw that follows a text. Snapshot copies every
 * module's enabled flag, settings and extra data, the config file's bytes, the blur option and
 * ClickGuiScreen.lastCategory when it is built. Build it before a test changes anything, and call
 * restore() afterwards.
 */
package dev.fenvebex;

import static dev.fenvebex.ClientFixture.onClient;
import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;

import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.Setting;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;

/** What the GUI tests read from a frame, and a snapshot of what they change. */
final class Ui {
    /**
     * Groups are x, y, the six RGB digits after the two alpha characters of the colour, the quoted
     * text, and an optional font. For example, "text 10.0 5.0 #FFA0A0A0 \"Hi\"" gives rgb "A0A0A0"
     * and a null font.
     */
    private static final Pattern TEXT = Pattern.compile("text (\\S+) (\\S+) #\\w\\w(\\w{6}) \"(.*)\"(?: font=(\\S+))?");

    /** A text draw: position, RGB colour, text, font (null: the default font). */
    record T(float x, float y, String rgb, String text, String font) {
    }

    private Ui() {
    }

    static Path config() {
        return ClientFixture.runDir.resolve("config/fenvebex/config.json");
    }

    static List<T> texts() throws Exception {
        List<T> out = new ArrayList<>();
        for (String line : run("frame")) {
            Matcher m = TEXT.matcher(line);
            if (m.matches()) {
                // Lines that do not match, such as fills and sprites, are skipped, so indexes into
                // this list count text draws only.
                out.add(new T(Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)), m.group(3), m.group(4), m.group(5)));
            }
        }
        return out;
    }

    static List<String> shown() throws Exception {
        return texts().stream().map(T::text).toList();
    }

    static T find(String text) throws Exception {
        List<T> all = texts();
        // fail() throws, so orElseGet never returns a value. When a text is drawn twice, the first
        // draw wins.
        return all.stream().filter(t -> t.text().equals(text)).findFirst().orElseGet(() -> fail("no text " + text + " in " + all.stream().map(T::text).toList()));
    }

    /** The text drawn right after the given one (a row's value, a category's count). */
    static String after(String text) throws Exception {
        List<String> all = shown();
        int i = all.indexOf(text);
        // indexOf finds the first occurrence, so a repeated text yields the text after its first
        // draw. A text that is missing or drawn last fails the test.
        return i < 0 || i + 1 == all.size() ? fail("nothing after " + text + " in " + all) : all.get(i + 1);
    }

    /** The RGB colour of the draw after the text in "frame all" (a colour setting's swatch). */
    static String colourAfter(String text) throws Exception {
        List<String> all = run("frame all");
        // The search matches the quoted text after a space. orElseThrow throws when no line
        // matches, and indexOf on that same string then finds its first position.
        int i = all.indexOf(all.stream().filter(l -> l.contains(" \"" + text + "\"")).findFirst().orElseThrow());
        // Token 5 of the next line is the colour, and substring(3) drops '#' and the alpha pair.
        // For example, "fill 10 20 8 8 #FF4F7CFF" gives "4F7CFF".
        return all.get(i + 1).split(" ")[5].substring(3);
    }

    static void click(String text, String... button) throws Exception {
        T t = find(text);
        // Offsetting the point by 2 right and 3 down from the draw position puts it inside the
        // glyphs. With no button words the command just ends in a space.
        run("click " + (t.x() + 2) + " " + (t.y() + 3) + " " + String.join(" ", button));
    }

    /** The notifications shown, as "title text". */
    static List<String> notes() throws Exception {
        List<String> all = shown();
        List<String> out = new ArrayList<>();
        // The loop starts at 1 so that each "aktiviert" or "deaktiviert" is paired with the text
        // drawn just before it.
        for (int i = 1; i < all.size(); i++) {
            if (all.get(i).matches("(de)?aktiviert")) out.add(all.get(i - 1) + " " + all.get(i));
        }
        return out;
    }

    static void openClickGui() throws Exception {
        run("key Shift_R");
        run("wait 300"); // the fade-in
    }

    /** Every module's state, settings and HUD place, the config file, the blur option; restore() puts them back. */
    static final class Snapshot {
        private final Map<Module, JsonObject> modules = new HashMap<>();
        private final byte[] file;
        private final int blur;
        private final Object category;

        Snapshot() throws Exception {
            // null records that no file existed, so restore() deletes any file the test created.
            file = Files.exists(config()) ? Files.readAllBytes(config()) : null;
            // The field is static, so it is read with a null receiver.
            category = field("ClickGuiScreen", "lastCategory").get(null);
            // The blur value is read in the same client-thread call that copies the modules, so
            // both come from one moment.
            blur = onClient(() -> {
                for (Module m : FenveBex.modules().all()) {
                    JsonObject j = new JsonObject();
                    j.addProperty("enabled", m.isEnabled());
                    // Keys get the "s:" prefix so that a setting name cannot clash with "enabled"
                    // or with a key that writeExtra adds.
                    for (Setting<?> s : m.getSettings()) j.add("s:" + s.getName(), s.toJson());
                    m.writeExtra(j);
                    modules.put(m, j);
                }
                return class_310.method_1551().field_1690.method_57703();
            });
        }

        void restore() throws Exception {
            onClient(() -> {
                modules.forEach((m, j) -> {
                    m.setEnabled(j.get("enabled").getAsBoolean(), false);
                    for (Setting<?> s : m.getSettings()) s.fromJson(j.get("s:" + s.getName()));
                    m.readExtra(j);
                });
                class_310.method_1551().field_1690.blur().method_41748(blur);
                field("ClickGuiScreen", "lastCategory").set(null, category);
                // save() writes the restored state first. The saved bytes are then written over
                // that file, or the file is deleted, so it ends up exactly as it was before the
                // test.
                FenveBex.config().save();
                return null;
            });
            if (file == null) Files.deleteIfExists(config());
            else Files.write(config(), file);
        }

        private static Field field(String gui, String name) throws Exception {
            // Resolves a class in dev.fenvebex.gui by its simple name and opens the private field
            // for reflection.
            Field f = Class.forName("dev.fenvebex.gui." + gui).getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }
    }
}
