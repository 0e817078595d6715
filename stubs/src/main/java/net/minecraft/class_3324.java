/* Minecraft stand-in: PlayerManager, the players online. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_1657> players = new ArrayList<>();

    public void add(class_1657 player) {
        players.add(player);
    }

    public class_1657 method_14602(UUID uuid) {
        for (class_1657 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }
}
