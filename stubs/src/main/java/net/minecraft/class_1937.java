// Stand-in for Minecraft's level: dimension, biomes, day time, rain, tick rate, entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public record Biome(String name) {
    }

    public static final class TickRate {
        /**
         * Always 20 here, unlike Minecraft, where the tick command can change the tick rate.
         */
        public float method_54748() {
            return 20f;
        }
    }

    private final ResourceKey<class_1937> dimension;
    private final boolean client;
    private final TickRate tickRate = new TickRate();
    public final List<class_1297> entities = new ArrayList<>();
    protected long dayTime;
    protected float rain;

    public class_1937(class_2960 dimension, boolean client) {
        this.dimension = new ResourceKey<>(dimension);
        this.client = client;
    }

    public long method_8532() {
        return dayTime;
    }

    /** One tick of the level's clock. */
    public void tick() {
        dayTime++;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /**
     * partialTick is ignored, unlike Minecraft, which blends the previous and current rain level.
     */
    public float method_8430(float partialTick) {
        return rain;
    }

    public void setRain(float level) {
        rain = level;
    }

    public boolean method_8608() {
        return client;
    }

    public ResourceKey<class_1937> method_27983() {
        return dimension;
    }

    public TickRate method_54719() {
        return tickRate;
    }

    /** Plains everywhere, a forest east of x = 100, desert south of z = 100. */
    public Holder<Biome> method_23753(class_2338 pos) {
        String name = pos.method_10263() > 100 ? "forest" : pos.method_10260() > 100 ? "desert" : "plains";
        return new Holder<>(new Biome(name), new ResourceKey<>(class_2960.method_60655("minecraft", name)));
    }
}
