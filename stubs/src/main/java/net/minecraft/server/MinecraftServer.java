/* Minecraft stand-in: the server, with one overworld and one player, "Player", at its centre. */
package net.minecraft.server;

import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    public final class_3218 overworld = new class_3218(this);
    public final class_1657 player = new class_1657(class_1657.TYPE, overworld);

    public MinecraftServer() {
        playerManager.add(player);
        overworld.method_8649(player);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) overworld.method_18765(() -> true);
    }
}
