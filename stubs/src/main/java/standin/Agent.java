// Stand-in: applies the mod's mixins with the real Mixin library, as the Fabric loader does.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    private static final String[] SKIPPED = {
        "java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "com/llamalad7/mixinextras/",
        "org/objectweb/asm/", "standin/"
    };

    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinPlatform.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinHostService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        inst.addTransformer(new MixinClassTransformer(transformer));
    }

    private static String[] mixinConfigs() throws Exception {
        // Reads only the first fabric.mod.json on the class path, while Fabric collects the mixin
        // configs of every loaded mod.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("standin agent: no fabric.mod.json on the class path");
            }
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!mod.has("mixins")) {
                return new String[0];
            }
            String[] configs = new String[mod.getAsJsonArray("mixins").size()];
            int i = 0;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                // Entries must be plain strings here, while Fabric also accepts objects that name
                // a config and an environment.
                configs[i++] = entry.getAsString();
            }
            return configs;
        }
    }

    private static final class MixinClassTransformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        MixinClassTransformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                byte[] bytes) {
            // Mixins reach only classes of the system class loader, while Fabric applies them
            // inside its own Knot class loader.
            if (loader != ClassLoader.getSystemClassLoader() || name == null) {
                return null;
            }
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            String className = name.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(className, className, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                // The JVM ignores whatever a ClassFileTransformer throws and loads the unmixed class,
                // so a failed mixin stops the program here, with its error.
                System.err.println("standin agent: applying mixins to " + className + " failed, stopping");
                t.printStackTrace();
                System.err.flush();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }
}
