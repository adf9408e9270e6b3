// Stand-in for Minecraft's font renderer: text widths per font; a font's TrueType providers load through class_8557.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_327 {
    /** The TrueType providers of each font that has been asked for (empty: only the default glyphs). */
    public final Map<class_2960, List<class_395>> fonts = new HashMap<>();

    public int method_1727(String text) {
        return method_27525(class_2561.method_43470(text));
    }

    public int method_27525(class_2561 text) {
        class_2583 style = text.method_10866();
        List<class_395> providers = style.method_27708() instanceof class_11719.class_11721 f
                && !f.equals(class_11719.field_61972) ? providers(f.id()) : List.of();
        String s = text.getString();
        float w = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            float advance = -1;
            for (class_395 p : providers) {
                advance = p.advance(cp);
                if (advance >= 0) break;
            }
            // Without a TrueType advance, a space gets 4 and every other glyph gets 6. Minecraft's
            // default font has per-glyph widths, such as a narrower i or l.
            w += (advance >= 0 ? advance : cp == ' ' ? 4 : 6) + (style.method_10984() ? 1 : 0);
        }
        return Math.round(w);
    }

    public String method_27523(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && method_1727(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }

    /** Loads the font's definition (assets/NS/font/PATH.json) on first use. */
    public List<class_395> providers(class_2960 font) {
        return fonts.computeIfAbsent(font, id -> load(class_310.method_1551().resourceManager(), id));
    }

    private static List<class_395> load(class_3300 resources, class_2960 font) {
        List<class_395> out = new ArrayList<>();
        JsonObject def;
        try (InputStream in = resources.open(class_2960.method_60655(font.method_12836(), "font/" + font.method_12832() + ".json"))) {
            def = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return out;
        }
        for (JsonElement e : def.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            // Only TrueType providers are read. Minecraft also loads bitmap, space and reference
            // providers.
            if (!p.get("type").getAsString().equals("ttf")) continue;
            float[] shift = {0, 0};
            if (p.has("shift")) {
                shift[0] = p.getAsJsonArray("shift").get(0).getAsFloat();
                shift[1] = p.getAsJsonArray("shift").get(1).getAsFloat();
            }
            class_8557 ttf = new class_8557(class_2960.parse(p.get("file").getAsString()),
                    p.has("size") ? p.get("size").getAsFloat() : 11f, p.has("oversample") ? p.get("oversample").getAsFloat() : 1f,
                    shift[0], shift[1], p.has("skip") ? p.get("skip").getAsString() : "");
            try {
                out.add(ttf.method_51759(resources));
            } catch (IOException ex) {
                // A missing file: the font falls back to the next provider.
                System.err.println("Schrift " + ttf.comp_1524() + " nicht geladen: " + ex.getMessage());
            }
        }
        return out;
    }
}
