// Stand-in for Minecraft's client: window, options, screens, overlay, world, player, connection and the tick.
package net.minecraft;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public static final class_2960 ITEM_ATLAS = class_2960.method_60655("minecraft", "textures/atlas/items.png");
    public static final class_2960 SWORD = class_2960.method_60655("minecraft", "item/diamond_sword");
    public static final class_2960 AXE = class_2960.method_60655("minecraft", "item/diamond_axe");
    public static final class_2960 FIRE = class_2960.method_60655("minecraft", "block/fire_0");
    private static final class_12079.class_10726 DEFAULT_SKIN =
            new class_12079.class_10726(class_2960.method_60655("minecraft", "entity/player/wide/steve"));

    private static class_310 instance;

    public class_638 field_1687;
    public final GameOptions field_1690 = new GameOptions();
    public final File field_1697;
    public final Gui field_1705 = new Gui();
    public class_746 field_1724;
    public final class_312 field_1729 = new class_312(this);
    public class_437 field_1755;
    public HitResult field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309(this);
    private boolean field_46551;

    private final class_1041 window = new class_1041();
    private Overlay overlay;
    private final class_1060 textures = new class_1060();
    private final SoundManager sounds = new SoundManager();
    public final class_757 gameRenderer;
    public final class_636 gameMode = new class_636();
    public final class_10442 itemModels = new class_10442();
    public final class_1059 itemAtlas;
    private final User user = new User("Spieler");
    private ClientPacketListener connection;
    private class_642 serverData;
    private boolean singleplayer;
    private int fps;
    private volatile boolean running = true;
    private final ToastManager toasts = new ToastManager();
    private final Tutorial tutorial = new Tutorial();

    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        // Sprites are painted in code here, unlike Minecraft, which stitches the item atlas from
        // textures in the resource packs.
        Map<class_2960, class_1011> sprites = new LinkedHashMap<>();
        sprites.put(SWORD, swordImage(0xFFB4B8C0));
        sprites.put(AXE, swordImage(0xFFA0A4AC));
        sprites.put(FIRE, fireImage());
        itemAtlas = new class_1059(ITEM_ATLAS, sprites);
        textures.method_4616(ITEM_ATLAS, itemAtlas);
        itemModels.register(class_1802.DIAMOND_SWORD, new class_10430(List.of(new class_777(itemAtlas.method_4608(SWORD)))));
        itemModels.register(class_1802.DIAMOND_AXE, new class_10430(List.of(new class_777(itemAtlas.method_4608(AXE)))));
        gameRenderer = new class_757(this);
    }

    /** A 16x16 blade on the diagonal, a brown handle in the lower-left corner. */
    private static class_1011 swordImage(int blade) {
        class_1011 img = new class_1011(16, 16, false);
        for (int i = 0; i < 16; i++) {
            int x = i;
            int y = 15 - i;
            int color = i < 4 ? 0xFF6B4A2B : (i % 2 == 0 ? blade : 0xFFE8ECF0);
            img.method_61941(x, y, color);
            if (y > 0) img.method_61941(x, y - 1, i < 4 ? 0xFF523820 : 0xFF7C8088);
        }
        return img;
    }

    private static class_1011 fireImage() {
        class_1011 img = new class_1011(16, 16, false);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.method_61941(x, y, 0xC0FF8020);
        return img;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public Overlay method_18506() {
        return overlay;
    }

    public void method_18502(Overlay overlay) {
        this.overlay = overlay;
    }

    public class_1060 method_1531() {
        return textures;
    }

    public SoundManager method_1483() {
        return sounds;
    }

    public class_3300 resourceManager() {
        return class_3300.CLASSPATH;
    }

    public void method_1507(class_437 screen) {
        // No death screen is chosen here; Minecraft swaps null for one when the player is dying.
        if (screen == null && field_1687 == null && !field_46551) screen = new class_442();
        class_437 old = field_1755;
        if (old != null && old != screen) old.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.releaseAll();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public String method_24287() {
        // Fixed German suffixes here; Minecraft builds the title from translation keys and also
        // tells LAN, Realms and third-party servers apart.
        return "Minecraft 1.21.11" + (field_1687 == null ? "" : singleplayer ? " - Einzelspieler" : " - Mehrspieler");
    }

    public void updateTitle() {
        window.setTitle(method_24287());
    }

    public int method_47599() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public ClientPacketListener method_1562() {
        return connection;
    }

    public class_642 method_1558() {
        return serverData;
    }

    public boolean method_1496() {
        return field_1687 != null && singleplayer;
    }

    public RenderTarget method_1522() {
        return renderTarget;
    }

    private final RenderTarget renderTarget = new RenderTarget(window);

    public ToastManager method_1566() {
        return toasts;
    }

    public Tutorial method_1577() {
        return tutorial;
    }

    public LevelStorage method_1586() {
        return new LevelStorage(field_1697.toPath().resolve("saves"));
    }

    public WorldOpenFlows method_41735() {
        return new WorldOpenFlows();
    }

    public User method_1548() {
        return user;
    }

    public GameProfile method_53462() {
        return new GameProfile(user.method_1676());
    }

    public SkinManager method_1582() {
        // Every profile gets the default skin here; Minecraft looks up the profile's own skin.
        return (profile, requireSecure) -> () -> defaultSkin();
    }

    public LanguageManager method_1526() {
        // Always de_de here, unlike Minecraft, where the selected language follows the options.
        return new LanguageManager("de_de");
    }

    public static class_8685 defaultSkin() {
        return new class_8685(DEFAULT_SKIN, null, null, "wide", true);
    }

    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Joins a world: a client level with a local player at the spawn, with its connection. */
    public void joinWorld(class_642 server, int latency) {
        field_46551 = true;
        method_1507(null);
        connection = new ClientPacketListener();
        serverData = server;
        singleplayer = server == null;
        field_1687 = new class_638(class_2960.method_60655("minecraft", "overworld"));
        field_1687.setDayTime(1000L);
        field_1724 = new class_746(defaultSkin(), connection);
        field_1724.setPos(0.5, 64, 0.5);
        connection.addPlayer(field_1724.method_5667(), latency);
        field_46551 = false;
        updateTitle();
    }

    public void leaveWorld() {
        field_1687 = null;
        field_1724 = null;
        field_1765 = null;
        connection = null;
        serverData = null;
        method_1507(null);
        updateTitle();
    }

    /** Left click in the world: attacks the entity under the crosshair. */
    public void startAttack() {
        // Only entity hits act here; Minecraft also starts breaking a targeted block, resets the
        // attack timer on a miss and swings the arm.
        if (field_1724 != null && field_1765 instanceof class_3966 hit) gameMode.method_2918(field_1724, hit.method_17782());
    }

    /** One client tick, then END_CLIENT_TICK. */
    public void tick() {
        if (field_1687 != null && field_1724 != null) tickWorld();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void tickWorld() {
        class_746 p = field_1724;
        field_1687.tick();
        p.tick();
        for (class_1297 e : field_1687.entities) if (e instanceof class_1309 l) l.tick();
        boolean forward = field_1755 == null && field_1690.field_1894.method_1434();
        p.setShiftKeyDown(field_1755 == null && field_1690.field_1832.method_1434());
        if (field_1690.field_1867.method_1434() && forward) p.method_5728(true);
        if (!forward || p.method_5715() || p.field_5976) p.method_5728(false);
        if (forward) {
            double speed = p.method_5715() ? 0.03 : p.method_5624() ? 0.28 : 0.216;
            double yaw = Math.toRadians(p.method_36454());
            p.setPos(p.method_23317() - Math.sin(yaw) * speed, p.method_23318(), p.method_23321() + Math.cos(yaw) * speed);
        }
        field_1765 = pick(p);
    }

    /** The entity within 3 blocks, else the ground block within 4.5 blocks that the look ray meets. */
    private HitResult pick(class_746 p) {
        class_243 eye = p.method_33571();
        class_243 look = p.look();
        class_243 far = new class_243(eye.field_1352 + look.field_1352 * 3, eye.field_1351 + look.field_1351 * 3,
                eye.field_1350 + look.field_1350 * 3);
        class_1297 best = null;
        double bestT = 2;
        for (class_1297 e : field_1687.entities) {
            double t = e.method_5829().clip(eye, far);
            if (t >= 0 && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        // An entity hit wins here even when the ground is nearer, unlike Minecraft, which keeps
        // the closer of the block and entity hits.
        if (best != null) return new class_3966(best);
        // The world is flat ground at y 64 here; Minecraft traces the actual blocks.
        if (look.field_1351 < 0) {
            double t = (eye.field_1351 - 64) / -look.field_1351;
            if (t <= 4.5) {
                return new BlockHitResult(class_2338.of(eye.field_1352 + look.field_1352 * t, 63,
                        eye.field_1350 + look.field_1350 * t));
            }
        }
        return null;
    }

    // ------------------------------------------------------------ parts

    /** The in-game GUI. */
    public static class Gui {
        private final ChatComponent chat = new ChatComponent();

        public ChatComponent method_1743() {
            return chat;
        }

        /** Draws the world behind an overlay (nothing to draw without a renderer). */
        public void method_72738() {
        }
    }

    public static class ChatComponent {
        public final List<String> messages = new ArrayList<>();

        public void method_1808(boolean history) {
            // The flag is ignored; Minecraft also clears the sent-message history when it is true.
            messages.clear();
        }
    }

    /** The main render target: a colour texture of the window's size and a depth texture. */
    public static class RenderTarget {
        private final class_1041 window;
        private GpuTexture color;

        RenderTarget(class_1041 window) {
            this.window = window;
        }

        public int width() {
            return window.method_4480();
        }

        public int height() {
            return window.method_4507();
        }

        public GpuTexture color() {
            if (color == null || color.getWidth(0) != width()) color = new GpuTexture("main", width(), height());
            return color;
        }

        public GpuTextureView method_71639() {
            return new GpuTextureView(color());
        }

        public GpuTextureView method_71640() {
            // A new 1x1 texture on each call, unlike Minecraft, whose depth texture matches the
            // target's size.
            return new GpuTextureView(new GpuTexture("depth", 1, 1));
        }
    }

    /** Keeps what was played. */
    public static class SoundManager {
        public final List<class_1109> played = new ArrayList<>();

        public void method_4873(class_1109 sound) {
            played.add(sound);
        }
    }

    public record User(String method_1676) {
    }

    public record GameProfile(String name) {
    }

    public record LanguageManager(String selected) {
    }

    @FunctionalInterface
    public interface SkinManager {
        Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure);
    }

    public static class ToastManager {
        /**
         * Does nothing here; Minecraft drops the visible and queued toasts.
         */
        public void method_2000() {
        }
    }

    public static class Tutorial {
        public class_1157 step = class_1157.MOVEMENT;

        public void method_4910(class_1157 step) {
            this.step = step;
        }
    }

    /** The worlds under saves/. */
    public record LevelStorage(Path dir) {
        public boolean method_230(String name) {
            return Files.isDirectory(dir.resolve(name));
        }
    }

    /** Creating and opening singleplayer worlds. */
    public class WorldOpenFlows {
        public void method_41895(String name, class_1940 settings, class_5285 options, Function<Object, String> preset,
                class_437 parent) {
            try {
                // Only a level.txt with game type, seed and preset is written, unlike Minecraft,
                // which writes full level data and starts an integrated server.
                Files.createDirectories(method_1586().dir().resolve(name));
                Files.writeString(method_1586().dir().resolve(name).resolve("level.txt"),
                        settings.gameType() + " " + options.seed() + " " + preset.apply(null));
            } catch (Exception e) {
                method_1507(parent);
                return;
            }
            joinWorld(null, 0);
        }

        public void method_57784(String name, Runnable onCancel) {
            if (!method_1586().method_230(name)) {
                onCancel.run();
                return;
            }
            joinWorld(null, 0);
        }

        public void openOrCreate(String name, class_437 parent) {
            if (method_1586().method_230(name)) method_57784(name, () -> method_1507(parent));
            else method_41895(name, new class_1940(name, class_1934.SURVIVAL, false, class_1267.NORMAL, true,
                    new class_1928(class_7712.field_40260.comp_1011()), class_7712.field_40260),
                    new class_5285(0L, true, false), class_5317::method_41598, parent);
        }
    }
}
