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
import net.minecraft.BlockHitResult;
import net.minecraft.Holder;
import net.minecraft.Item;
import net.minecraft.class_1044;
import net.minecraft.class_12079;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_4603;
import net.minecraft.class_642;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_8685;

import org.lwjgl.glfw.GLFW;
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
                case "size" -> input("windowsize", "--sync", window, a[1], a[2]);
                case "wait" -> Thread.sleep(Long.parseLong(a[1]));
                case "frame" -> {
                    game.waitFrames(1);
                    out.addAll(game.call(() -> frame(a.length > 1 && a[1].equals("all"))));
                }
                case "state" -> {
                    game.waitFrames(1);
                    out.addAll(game.call(this::state));
                }
                case "mixins" -> out.addAll(game.call(Driver::mixins));
                case "world" -> world(false, () -> mc.method_41735().openOrCreate(a.length > 1 ? a[1] : "Neue Welt", mc.field_1755));
                case "server" -> world(false, () -> mc.joinWorld(new class_642("Server", a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 42));
                case "leave" -> world(true, mc::leaveWorld);
                case "spawn" -> world(true, () -> {
                    class_1309 e = a.length > 4 && a[4].equals("spieler") ? new class_742(class_310.defaultSkin()) : new class_1309();
                    e.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    mc.field_1687.entities.add(e);
                    out.add("id=" + e.method_5628());
                });
                case "attack" -> input("click", "1");
                case "hurt" -> world(true, () -> mc.field_1724.hurt(1f));
                case "fire" -> world(true, () -> mc.field_1724.onFire = a.length < 2 || a[1].equals("an"));
                case "effect" -> world(true, () -> mc.field_1724.addEffect(new class_1293(
                        Holder.direct(class_1291.BY_ID.get(a[1])), Integer.parseInt(a[3]) * 20, Integer.parseInt(a[2]))));
                case "give" -> world(true, () -> mc.field_1724.method_31548().add(
                        stack(a[1], a.length > 2 ? a[2] : "1", a.length > 3 ? a[3] : "0")));
                case "wear" -> world(true, () -> mc.field_1724.setItemSlot(class_1304.valueOf(SLOTS.get(a[1])),
                        stack(a[2], "1", a.length > 3 ? a[3] : "0")));
                case "tp" -> world(true, () -> mc.field_1724.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                        Double.parseDouble(a[3])));
                case "rain" -> world(true, () -> mc.field_1687.setRain(Float.parseFloat(a[1])));
                case "time" -> world(true, () -> mc.field_1687.setDayTime(Long.parseLong(a[1])));
                case "clipboard" -> game.call(() -> {
                    GLFW.glfwSetClipboardString(mc.method_22683().method_4490(), line.trim().substring(10));
                    return null;
                });
                case "reload" -> game.call(() -> {
                    game.reloadResources(true, () -> { });
                    return null;
                });
                case "quit" -> mc.method_1592();
                default -> throw new IllegalArgumentException("unbekannter Befehl: " + a[0]);
            }
            out.add("ok");
        } catch (Exception e) {
            out.add("fehler: " + e);
        }
        return out;
    }

    private static final java.util.Map<String, String> SLOTS = java.util.Map.of("head", "field_6169",
            "chest", "field_6174", "legs", "field_6172", "feet", "field_6166", "mainhand", "field_6173");

    /** Runs on the loop's thread; with needsWorld, only in a world. */
    private void world(boolean needsWorld, Runnable action) throws Exception {
        game.call(() -> {
            if (needsWorld && mc.field_1724 == null) throw new IllegalStateException("keine Welt offen");
            action.run();
            return null;
        });
        game.waitFrames(2);
    }

    private static class_1799 stack(String item, String count, String damage) {
        Item it = class_1802.BY_NAME.get(item);
        if (it == null) throw new IllegalArgumentException("unbekannter Gegenstand: " + item);
        class_1799 s = new class_1799(it, Integer.parseInt(count));
        s.setDamage(Integer.parseInt(damage));
        return s;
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
        class_746 p = mc.field_1724;
        if (mc.field_1687 == null || p == null) {
            out.add("world=-");
            return out;
        }
        class_757 r = mc.gameRenderer;
        out.add("world=" + mc.field_1687.method_27983().method_29177()
                + (mc.method_1558() != null ? " server=" + mc.method_1558().field_3761 : " einzelspieler"));
        out.add("day_time=" + mc.field_1687.method_8532() + " rain=" + mc.field_1687.method_8430(0f));
        out.add(String.format(Locale.ROOT, "pos=%.2f %.2f %.2f rot=%.1f %.1f", p.method_23317(), p.method_23318(),
                p.method_23321(), p.method_36454(), p.method_36455()));
        out.add("sprint=" + p.method_5624() + " sneak=" + p.method_5715() + " hurt_time=" + p.field_6235
                + " fire=" + p.onFire + " slot=" + p.method_31548().selected + " hand=" + p.method_6047());
        out.add("hit=" + (mc.field_1765 instanceof class_3966 e ? "entity " + e.method_17782().method_5628()
                : mc.field_1765 instanceof BlockHitResult b ? "block " + b.pos : "-"));
        out.add("fov=" + r.lastFov + " hand_fov=" + r.lastHandFov + " hurt_shake=" + r.lastHurtShake);
        out.add("chat=" + p.field_3944.chat + " commands=" + p.field_3944.commands);
        out.add("sky=" + r.levelRenderer.sky.drawn + " gpu=" + r.gpuDraws());
        out.add("outline=" + r.levelRenderer.outlines + " fill_vertices="
                + r.levelRenderer.lastBuffers.buffers.entrySet().stream().filter(en -> en.getKey().name().equals("debug_filled_box"))
                .mapToInt(en -> en.getValue().vertexCount()).sum());
        out.add("fire_y=" + class_4603.lastFireY + " pose_depth=" + class_4603.lastPoseDepth);
        out.add(String.format("overlay_pixel=#%08X", r.overlayTexture.texture().method_68004().pixel(0, 0)));
        var atlas = mc.itemAtlas.method_68004();
        var sword = mc.itemAtlas.method_4608(class_310.SWORD);
        var axe = mc.itemAtlas.method_4608(class_310.AXE);
        out.add(String.format("sword_blade=#%08X sword_handle=#%08X axe_blade=#%08X held=%s", atlas.pixel(sword.method_35806() + 10,
                sword.method_35807() + 5), atlas.pixel(sword.method_35806() + 1, sword.method_35807() + 14),
                atlas.pixel(axe.method_35806() + 10, axe.method_35807() + 5), r.lastHeldItem == null ? "-" : r.lastHeldItem.identity));
        class_8685 skin = p.method_52814();
        out.add("cape=" + asset(skin.comp_1627()) + " elytra=" + asset(skin.comp_1628()) + " andere="
                + mc.field_1687.entities.stream().filter(e -> e instanceof class_742)
                .map(e -> asset(((class_742) e).method_52814().comp_1627())).toList());
        return out;
    }

    /** A texture asset's path, with the size of the texture registered under it. */
    private String asset(class_12079.class_12081 asset) {
        if (asset == null) return "-";
        class_1044 t = mc.method_1531().method_4619(asset.texturePath());
        return asset.texturePath() + (t == null ? "" : "[" + t.method_68004().getWidth(0) + "x" + t.method_68004().getHeight(0) + "]");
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
