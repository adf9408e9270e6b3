/*
 * Swaps the cape in a skin texture set for one of three capes picked by the style setting, and can
 * reuse it for the elytra slot. The custom style loads cape.png from the config directory once and
 * registers it under CUSTOM_ID. The customTried and customLoaded flags cache that attempt. Any
 * setting change clears customTried, so the next apply call tries the load again.
 */
package dev.fenvebex.module.impl.cosmetic;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.Setting;
import dev.fenvebex.render.SmoothTexture;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1011;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8685;

public class Cape extends Module {

    private static final class_12079.class_12081 BOSS =
            new class_12079.class_10726(FenveBex.id("cape/boss"));
    private static final class_12079.class_12081 AURORA =
            new class_12079.class_10726(FenveBex.id("cape/aurora"));
    /** Eigenes Bild */
    private static final class_2960 CUSTOM_ID = FenveBex.id("dyn/custom_cape");
    /**
     * Unlike BOSS and AURORA, which get one id, CUSTOM passes CUSTOM_ID twice.
     */
    private static final class_12079.class_12081 CUSTOM =
            new class_12079.class_10726(CUSTOM_ID, CUSTOM_ID);

    public final ModeSetting style = add(new ModeSetting("Stil", "Welcher Umhang",
            "FenveBex", "FenveBex", "Nordlicht", "Eigenes Bild"));
    public final BoolSetting elytra = add(new BoolSetting("Auch Elytra",
            "Die Elytra bekommt das gleiche Muster", true));

    /**
     * customTried records whether a load was attempted since the last setting change, and
     * customLoaded records its result.
     */
    private boolean customTried;
    private boolean customLoaded;

    public Cape() {
        super("Umhang", "Eigener FenveBex-Umhang (nur bei dir sichtbar)", Category.COSMETIC);
        loadEnabled(true);
    }

    @Override
    public void onSettingChanged(Setting<?> setting) {
        // Any setting change clears the flag, including the elytra switch. The next custom apply
        // then reads the file and registers the texture again.
        customTried = false;
    }

    /** Setzt den gewählten Umhang (und auf Wunsch die Elytra) in die Skin-Texturen ein. */
    public class_8685 apply(class_8685 skin) {
        class_12079.class_12081 cape = switch (style.get()) {
            case "Nordlicht" -> AURORA;
            // Falls back to the FenveBex cape when cape.png is missing or fails to load.
            case "Eigenes Bild" -> ensureCustom() ? CUSTOM : BOSS;
            default -> BOSS;
        };
        // Builds a new value that copies the first, fourth and fifth components from the input.
        // The chosen cape fills the second component, and the third gets the cape too when Auch
        // Elytra is on, otherwise it keeps the skin's own.
        return new class_8685(skin.comp_1626(), cape,
                elytra.isOn() ? cape : skin.comp_1628(), skin.comp_1629(), skin.comp_1630());
    }

    private boolean ensureCustom() {
        if (customTried) return customLoaded;
        customTried = true;
        // Reset before trying, so a missing or failing file leaves customLoaded false.
        customLoaded = false;
        Path file = FenveBex.config().getDirectory().resolve("cape.png");
        // A missing file returns false without logging. Because customTried is already set, the
        // file is not checked again until a setting changes.
        if (!Files.exists(file)) return false;
        try (InputStream in = Files.newInputStream(file)) {
            class_1011 img = class_1011.method_4309(in);
            // Registering under CUSTOM_ID makes CUSTOM resolve to the loaded image; a retry
            // registers again under the same id.
            class_310.method_1551().method_1531()
                    .method_4616(CUSTOM_ID, new SmoothTexture("custom_cape", img));
            customLoaded = true;
        } catch (Exception e) {
            FenveBex.LOGGER.warn("Eigener Umhang konnte nicht geladen werden: {}", file, e);
        }
        return customLoaded;
    }
}
