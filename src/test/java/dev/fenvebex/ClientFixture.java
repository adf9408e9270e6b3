package dev.fenvebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import standin.Driver;
import standin.Game;

/** Starts the client once per test JVM and drives it with the start command's typed commands. */
public final class ClientFixture {
    private static Driver driver;
    private static Game game;
    public static Path runDir;
    /** The answer to "frame all" typed first, right after the start. */
    public static List<String> firstFrame;

    private ClientFixture() {
    }

    private static synchronized Driver driver() throws Exception {
        if (driver == null) {
            runDir = Files.createTempDirectory("fenvebex-run");
            System.setProperty("fabric.configDir", runDir.resolve("config").toString());
            CompletableFuture<Game> started = new CompletableFuture<>();
            Thread client = new Thread(() -> {
                try {
                    Game game = Game.start(runDir.toFile());
                    started.complete(game);
                    game.loop();
                } catch (Throwable t) {
                    started.completeExceptionally(t);
                }
            }, "client");
            client.setDaemon(true);
            client.start();
            game = started.get();
            driver = new Driver(game);
            firstFrame = driver.execute("frame all");
        }
        return driver;
    }

    /** Runs a command; its answer without the closing "ok". */
    public static List<String> run(String command) throws Exception {
        List<String> out = driver().execute(command);
        assertEquals("ok", out.get(out.size() - 1), () -> command + " -> " + out);
        return out.subList(0, out.size() - 1);
    }

    /** Runs code on the client's thread (for a test's setup and clean-up) and waits for it. */
    public static <T> T onClient(Callable<T> call) throws Exception {
        driver();
        return game.call(call);
    }

    /** Back to the main menu: no world, no screen but the menu, the overlay gone, no notifications. */
    public static void home() throws Exception {
        await("state", "overlay=-"::equals);
        onClient(() -> {
            if (game.client.field_1687 != null) game.client.leaveWorld();
            game.client.method_1507(null);
            Field entries = Class.forName("dev.fenvebex.gui.Notifications").getDeclaredField("ENTRIES");
            entries.setAccessible(true);
            ((List<?>) entries.get(null)).clear();
            return null;
        });
        await("state", "screen=BossMainMenu"::equals);
    }

    /** Repeats "state" (or another command) until a line matches, for at most ten seconds. */
    public static List<String> await(String command, Predicate<String> line) throws Exception {
        List<String> out = List.of();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            out = run(command);
            if (out.stream().anyMatch(line)) return out;
        }
        return fail(command + " never matched: " + out);
    }
}
