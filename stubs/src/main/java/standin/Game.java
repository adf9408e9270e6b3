// Stand-in for the game's launcher and main loop: window, mod entrypoints, loading overlay, 20 ticks a second, frames between.
package standin;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_425;
import net.minecraft.class_442;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public final class Game {
    private static final long TICK_NANOS = 50_000_000L;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    public final class_310 client;
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private Reload reload;
    private volatile long frames;
    private boolean grabbed;

    private Game(File runDir) {
        client = new class_310(runDir);
    }

    /** Creates the client, opens the window, starts the mod, shows the loading overlay, then the title screen. */
    public static Game start(File runDir) throws Exception {
        runDir.mkdirs();
        if (System.getProperty("fabric.configDir") == null) {
            System.setProperty("fabric.configDir", new File(runDir, "config").getPath());
        }
        Game game = new Game(runDir);
        class_310 mc = game.client;
        mc.method_22683().open(mc.method_24287());
        mc.field_1774.setup(mc.method_22683().method_4490());
        mc.field_1729.setup(mc.method_22683().method_4490());
        for (JsonElement entry : FabricLoader.modJson().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        mc.updateTitle();
        game.reloadResources(false, () -> mc.method_1507(new class_442()));
        return game;
    }

    /** A resource reload behind the loading overlay, which fades in over the screen unless it is the start's; then runs once the overlay hands on its outcome. */
    public void reloadResources(boolean fadeIn, Runnable then) throws Exception {
        reload = new Reload();
        client.method_18502(new class_425(client, reload, failure -> {
            failure.ifPresent(t -> System.err.println("Neuladen fehlgeschlagen: " + t));
            then.run();
        }, fadeIn));
    }

    /** Runs until the client stops, then fires CLIENT_STOPPING, saves the options and closes the window. */
    public void loop() throws Exception {
        class_310 mc = client;
        long nextTick = System.nanoTime();
        long second = nextTick;
        int counted = 0;
        while (mc.isRunning()) {
            long frameStart = System.nanoTime();
            GLFW.glfwPollEvents();
            if (GLFW.glfwWindowShouldClose(mc.method_22683().method_4490())) mc.method_1592();
            for (Runnable r; (r = tasks.poll()) != null; ) r.run();
            // The reload reads at most one asset a frame, so that missed ticks do not finish it unseen.
            if (System.nanoTime() >= nextTick) reload.step(mc);
            while (System.nanoTime() >= nextTick) {
                mc.tick();
                nextTick += TICK_NANOS;
            }
            boolean grab = mc.field_1755 == null && mc.field_1724 != null;
            if (grab != grabbed) {
                grabbed = grab;
                GLFW.glfwSetInputMode(mc.method_22683().method_4490(), GLFW.GLFW_CURSOR,
                        grab ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);
            }
            // The free pointer is read each frame: GLFW drops a motion event that ends where it last put the pointer.
            if (!grab) mc.field_1729.syncCursor();
            mc.field_1729.method_1606();
            float partial = 1f - (nextTick - System.nanoTime()) / (float) TICK_NANOS;
            mc.gameRenderer.method_3192(new class_9779(Math.max(0f, Math.min(1f, partial))), true);
            frames++;
            counted++;
            if (System.nanoTime() - second >= 1_000_000_000L) {
                mc.setFps(counted);
                counted = 0;
                second += 1_000_000_000L;
            }
            long sleep = FRAME_NANOS - (System.nanoTime() - frameStart);
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(mc);
        mc.field_1690.save(new File(mc.field_1697, "options.txt"));
        GLFW.glfwDestroyWindow(mc.method_22683().method_4490());
        GLFW.glfwTerminate();
    }

    /** Runs the call on the loop's thread and waits for it. */
    public <T> T call(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        tasks.add(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get();
    }

    /** Waits until n more frames were drawn. */
    public void waitFrames(int n) throws InterruptedException {
        long target = frames + n;
        while (frames < target && client.isRunning()) Thread.sleep(2);
    }
}
