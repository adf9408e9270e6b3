// Stand-in for Minecraft's client connection: the player list and what was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    public final List<String> chat = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();
    private final Map<UUID, class_640> players = new HashMap<>();

    public void addPlayer(UUID id, int latency) {
        players.put(id, new class_640(latency));
    }

    public class_640 method_2871(UUID id) {
        return players.get(id);
    }

    /**
     * Only recorded in chat here, while the game sends it to the server.
     */
    public void method_45729(String message) {
        chat.add(message);
    }

    public void method_45730(String command) {
        commands.add(command);
    }
}
