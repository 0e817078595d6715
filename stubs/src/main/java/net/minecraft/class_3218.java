/* Minecraft stand-in: ServerWorld, whose tick runs its mobs and drops the dead; it keeps a set of placed blocks. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Set<List<Integer>> blocks = new LinkedHashSet<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    /**
     * Unlike ServerWorld, only mobs that are alive tick here, and dead non-player living entities
     * are removed in the same tick rather than after Minecraft's death animation.
     */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (entity instanceof class_1308 mob && mob.method_5805()) mob.tick();
        }
        entities.removeIf(entity -> {
            boolean gone = entity.method_31481() || entity instanceof class_1309 living && living.method_29504() && !(entity instanceof class_1657);
            if (gone) entity.method_5650(class_1297.class_5529.field_26998);
            return gone;
        });
    }

    public void setBlock(int x, int y, int z) {
        blocks.add(List.of(x, y, z));
    }

    public Set<List<Integer>> getBlocks() {
        return blocks;
    }

    /** Breaks every block inside the box; answers whether any broke. */
    public boolean breakBlocks(class_238 box) {
        return blocks.removeIf(block -> box.intersects(new class_238(block.get(0), block.get(1), block.get(2), block.get(0) + 1, block.get(1) + 1, block.get(2) + 1)));
    }
}
