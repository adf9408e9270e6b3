package dev.fenvebex;

import static dev.fenvebex.ClientFixture.run;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.function.Predicate;

/** Reading and using what `frame` shows, as the menu tests need it. */
final class Frames {
    private Frames() {
    }

    static boolean has(List<String> frame, String part) {
        return frame.stream().anyMatch(l -> l.contains(part));
    }

    static long count(List<String> frame, String part) {
        return frame.stream().filter(l -> l.contains(part)).count();
    }

    /** Repeats "frame all" until the whole frame matches, for at most ten seconds. */
    static List<String> awaitFrame(Predicate<List<String>> test) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            List<String> frame = run("frame all");
            if (test.test(frame)) return frame;
        }
        return fail("no frame matched");
    }

    /** Clicks the text drawn as "label" (a little inside its start) once it is drawn. */
    static void click(String label, String... button) throws Exception {
        String[] p = ClientFixture.await("frame", l -> l.endsWith("\"" + label + "\"") || l.contains("\"" + label + "\" "))
                .stream().filter(l -> l.contains("\"" + label + "\"")).findFirst().orElseThrow().split(" ");
        run("click " + (Float.parseFloat(p[1]) + 3) + " " + (Float.parseFloat(p[2]) + 3) + (button.length > 0 ? " right" : ""));
    }

    /** Runs setup or clean-up on the client's thread. */
    static void setup(Runnable action) throws Exception {
        ClientFixture.onClient(() -> {
            action.run();
            return null;
        });
    }

    static String state(String key) throws Exception {
        return run("state").stream().filter(l -> l.startsWith(key + "=")).findFirst().orElse("");
    }
}
