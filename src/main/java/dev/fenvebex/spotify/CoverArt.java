/*
 * Fetches album art for the current track and hands it to the client's texture manager in two
 * steps. request records the track and, if the SpotifyHud module has cover loading enabled, runs
 * fetch asynchronously: an iTunes search for artist and title, then a download of the first hit's
 * artwork. The bytes wait in pending until ready registers them under TEXTURE and reports whether
 * the shown cover belongs to a given track.
 */
package dev.fenvebex.spotify;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.media.SpotifyHud;
import dev.fenvebex.render.SmoothTexture;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Laedt das Cover des aktuellen Spotify-Titels und legt es als Texture ab. */
public final class CoverArt {
    public static final class_2960 TEXTURE = FenveBex.id("dyn/spotify_cover");

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    private static volatile byte[] pending;
    private static volatile SpotifyTracker.Track pendingFor;
    private static volatile SpotifyTracker.Track requested;
    private static SpotifyTracker.Track loadedFor;

    private CoverArt() {}

    /** Startet das Laden fuer einen neuen Titel (aus dem Poll-Thread). */
    public static void request(SpotifyTracker.Track track) {
        // Set before the module check, so a newer track makes any fetch still running drop its
        // result, even when cover loading is off.
        requested = track;
        SpotifyHud hud = FenveBex.modules() == null ? null : FenveBex.modules().get(SpotifyHud.class);
        if (hud == null || !hud.loadCovers()) return;

        CompletableFuture.runAsync(() -> {
            try {
                byte[] png = fetch(track);
                if (png != null && track.equals(requested)) {
                    pendingFor = track;
                    // pendingFor is written before pending, and both are volatile, so a reader
                    // that sees these bytes in pending also sees the track they were fetched for.
                    pending = png;
                }
            } catch (Exception e) {
                FenveBex.LOGGER.debug("Kein Cover fuer {}", track, e);
            }
        });
    }

    private static byte[] fetch(SpotifyTracker.Track track) throws Exception {
        String term = URLEncoder.encode(track.artist() + " " + track.title(), StandardCharsets.UTF_8);
        HttpRequest search = HttpRequest.newBuilder(URI.create(
                        "https://itunes.apple.com/search?media=music&entity=song&limit=1&term=" + term))
                .timeout(Duration.ofSeconds(8))
                .header("User-Agent", "FenveBex/" + FenveBex.VERSION)
                .GET().build();

        HttpResponse<String> res = HTTP.send(search, HttpResponse.BodyHandlers.ofString());
        if (res.statusCode() != 200) return null;

        JsonObject root = JsonParser.parseString(res.body()).getAsJsonObject();
        JsonArray results = root.getAsJsonArray("results");
        if (results == null || results.isEmpty()) return null;

        JsonObject first = results.get(0).getAsJsonObject();
        if (!first.has("artworkUrl100")) return null;
        // Asks for a larger image by rewriting the size suffix, so ".../100x100bb.jpg" becomes
        // ".../200x200bb.png"; a URL without that suffix is used unchanged.
        String url = first.get("artworkUrl100").getAsString().replace("100x100bb.jpg", "200x200bb.png");

        HttpRequest img = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(8))
                .header("User-Agent", "FenveBex/" + FenveBex.VERSION)
                .GET().build();
        HttpResponse<byte[]> imgRes = HTTP.send(img, HttpResponse.BodyHandlers.ofByteArray());
        return imgRes.statusCode() == 200 ? imgRes.body() : null;
    }

    /** Uebernimmt ein fertiges Cover in den Texturmanager. */
    public static boolean ready(SpotifyTracker.Track current) {
        // Reads pending once and clears it, so each download is turned into a texture only once;
        // if decoding fails, loadedFor keeps the previous track.
        byte[] bytes = pending;
        if (bytes != null) {
            pending = null;
            try {
                class_1011 image = class_1011.method_49277(bytes);
                class_310.method_1551().method_1531()
                        .method_4616(TEXTURE, new SmoothTexture("spotify_cover", image));
                loadedFor = pendingFor;
            } catch (Exception e) {
                FenveBex.LOGGER.debug("Cover konnte nicht gelesen werden", e);
            }
        }
        // Stays false while the cover for this track is still loading or failed, and for a null
        // track, e.g. right after a track change.
        return current != null && current.equals(loadedFor);
    }
}
