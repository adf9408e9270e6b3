// Stand-in for the game's resource reload: reads the mod's assets one per tick, with real progress.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4011;

final class Reload implements class_4011 {
    private final List<String> steps = new ArrayList<>();
    private int done;
    private RuntimeException failure;

    /** Lists assets/NS/... next to fabric.mod.json (a folder or a jar). */
    Reload() throws IOException {
        URI root = URI.create(Reload.class.getResource("/fabric.mod.json").toString().replace("fabric.mod.json", ""));
        Path assets;
        if (root.getScheme().equals("jar")) {
            assets = FileSystems.newFileSystem(root, Map.of()).getPath("/assets");
        } else {
            assets = Path.of(root).resolve("assets");
        }
        try (Stream<Path> files = Files.walk(assets)) {
            files.filter(Files::isRegularFile).forEach(p -> steps.add(assets.relativize(p).toString().replace('\\', '/')));
        }
    }

    /** One step: a PNG is decoded, a font definition (re)loads its fonts. A failure ends the reload. */
    void step(class_310 client) {
        // Assets load only when this method is called, one file per call on the caller's thread,
        // unlike the game's reload, which runs its reloaders as asynchronous tasks on executors.
        if (method_18787()) return;
        String file = steps.get(done++);
        int slash = file.indexOf('/');
        class_2960 id = class_2960.method_60655(file.substring(0, slash), file.substring(slash + 1));
        if (file.endsWith(".png")) {
            try (InputStream in = client.resourceManager().open(id)) {
                class_1011.method_4309(in).close();
            } catch (IOException | RuntimeException e) {
                failure = new RuntimeException("Laden von " + file + " fehlgeschlagen", e);
                done = steps.size();
            }
        } else if (id.method_12832().startsWith("font/") && file.endsWith(".json")) {
            String path = id.method_12832();
            class_2960 font = class_2960.method_60655(id.method_12836(), path.substring(5, path.length() - 5));
            client.field_1772.fonts.remove(font);
            client.field_1772.providers(font);
        }
    }

    @Override
    public float method_18229() {
        return steps.isEmpty() ? 1f : done / (float) steps.size();
    }

    @Override
    public boolean method_18787() {
        return done >= steps.size();
    }

    @Override
    public void method_18849() {
        if (failure != null) throw failure;
    }
}
