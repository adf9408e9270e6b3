// Stand-in's driver: typed commands, one per line; input goes through xdotool into the window, answers are text.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFWNativeX11;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Driver {
    private final Game game;
    private final class_310 mc;
    private final String window;

    public Driver(Game game) {
        this.game = game;
        this.mc = game.client;
        this.window = Long.toString(GLFWNativeX11.glfwGetX11Window(mc.method_22683().method_4490()));
    }

    /** The start command: the client, with commands read from standard input. */
    public static void main(String[] args) throws Exception {
        Game game = Game.start(new File(System.getProperty("standin.runDir", "run")));
        Driver driver = new Driver(game);
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null && game.client.isRunning(); ) {
                    if (line.isBlank()) continue;
                    driver.execute(line).forEach(System.out::println);
                    System.out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "driver");
        input.setDaemon(true);
        input.start();
        game.loop();
        System.exit(0);
    }

    /** Runs one command; the answer's last line is "ok" or starts with "fehler". */
    public List<String> execute(String line) {
        List<String> out = new ArrayList<>();
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "key" -> input("key", a[1]);
                case "down" -> input("keydown", a[1]);
                case "up" -> input("keyup", a[1]);
                case "type" -> input("type", "--delay", "30", line.trim().substring(5));
                case "click" -> {
                    move(a[1], a[2]);
                    input("click", a.length > 3 && a[3].equals("right") ? "3" : "1");
                }
                case "drag" -> {
                    move(a[1], a[2]);
                    input("mousedown", "1");
                    for (int i = 1; i <= 8; i++) {
                        double t = i / 8.0;
                        move(lerp(a[1], a[3], t), lerp(a[2], a[4], t));
                    }
                    input("mouseup", "1");
                }
                case "scroll" -> {
                    move(a[1], a[2]);
                    int n = Integer.parseInt(a[3]);
                    input("click", "--repeat", String.valueOf(Math.abs(n)), n > 0 ? "4" : "5");
                }
                case "look" -> input("mousemove_relative", "--", a[1], a[2]);
                case "wait" -> Thread.sleep(Long.parseLong(a[1]));
                case "frame" -> out.addAll(game.call(() -> frame(a.length > 1 && a[1].equals("all"))));
                case "state" -> out.addAll(game.call(this::state));
                case "mixins" -> out.addAll(game.call(Driver::mixins));
                case "quit" -> mc.method_1592();
                default -> throw new IllegalArgumentException("unbekannter Befehl: " + a[0]);
            }
            out.add("ok");
        } catch (Exception e) {
            out.add("fehler: " + e);
        }
        return out;
    }

    private static String lerp(String a, String b, double t) {
        return String.valueOf(Double.parseDouble(a) + (Double.parseDouble(b) - Double.parseDouble(a)) * t);
    }

    /** Moves the pointer to GUI coordinates (the window's pixels are GUI units times the GUI scale). */
    private void move(String x, String y) throws Exception {
        int scale = mc.method_22683().method_4495();
        input("mousemove", "--window", window, String.valueOf((int) (Double.parseDouble(x) * scale + scale / 2)),
                String.valueOf((int) (Double.parseDouble(y) * scale + scale / 2)));
    }

    private void input(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("xdotool", "windowfocus", "--sync", window));
        cmd.add(args[0]);
        for (int i = 1; i < args.length; i++) cmd.add(args[i]);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (p.waitFor() != 0) throw new IllegalStateException("xdotool: " + text);
        Thread.sleep(30);
        game.waitFrames(3);
    }

    private List<String> frame(boolean all) {
        List<String> out = new ArrayList<>();
        class_332 g = mc.gameRenderer.lastGui;
        if (g == null) return out;
        int others = 0;
        for (class_332.Draw d : g.draws) {
            if (d.kind().equals("text")) {
                String[] tf = d.what().split("\u0000", -1);
                out.add(String.format(Locale.ROOT, "text %.1f %.1f #%08X \"%s\"%s", d.x(), d.y(), d.color(), tf[0],
                        tf[1].isEmpty() || tf[1].equals("minecraft:default") ? "" : " font=" + tf[1]));
            } else if (all) {
                out.add(String.format(Locale.ROOT, "%s %.1f %.1f %.1f %.1f #%08X %s", d.kind(), d.x(), d.y(), d.w(), d.h(),
                        d.color(), d.what()));
            } else {
                others++;
            }
        }
        if (!all) out.add("andere " + others);
        return out;
    }

    private List<String> state() {
        List<String> out = new ArrayList<>();
        out.add("screen=" + (mc.field_1755 == null ? "-" : mc.field_1755.getClass().getSimpleName()));
        out.add("overlay=" + (mc.method_18506() == null ? "-" : mc.method_18506().getClass().getSimpleName()));
        out.add("title=" + mc.method_22683().title());
        out.add("fps=" + mc.method_47599());
        out.add("gui_scale=" + mc.method_22683().method_4495());
        out.add("hide_gui=" + mc.field_1690.field_1842);
        out.add("gamma=" + mc.field_1690.method_42473().method_41753());
        out.add("cinematic=" + mc.field_1690.field_1914);
        out.add("toggle_sneak=" + mc.field_1690.method_42449().method_41753());
        out.add("sounds=" + mc.method_1483().played.size());
        return out;
    }

    /** Loads every mixin target (Mixin's audit), then lists each mixin of the configs as applied or not. */
    private static List<String> mixins() throws Exception {
        MixinEnvironment.getCurrentEnvironment().audit();
        List<String> out = new ArrayList<>();
        int applied = 0;
        for (var config : FabricLoader.modJson().getAsJsonArray("mixins")) {
            JsonObject json;
            try (var in = Driver.class.getResourceAsStream("/" + config.getAsString())) {
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            for (var name : json.getAsJsonArray("client")) {
                String mixin = json.get("package").getAsString() + "." + name.getAsString();
                boolean ok = !Mixins.getMixinsForClass(mixin).isEmpty();
                if (ok) applied++;
                out.add((ok ? "angewendet " : "FEHLT ") + mixin);
            }
        }
        out.add("angewendet " + applied + " von " + (out.size()));
        return out;
    }
}
