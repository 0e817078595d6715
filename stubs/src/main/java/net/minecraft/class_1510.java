/* Minecraft stand-in: EnderDragonEntity, which hurts the living entities in its reach and breaks the blocks in its box. */
package net.minecraft;

import java.util.List;

public class class_1510 extends class_1308 {
    private static final double REACH = 2.0;

    public class_1510(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void tick() {
        super.tick();
        class_3218 world = (class_3218) method_37908();
        // The game's dragon flies by phases without ground navigation; this stub walks it to its
        // target.
        if (method_5968() != null && method_5968().method_5805()) method_5942().method_6335(method_5968(), 1.0);
        method_6827(world, world.method_8335(this, method_5829().method_1014(REACH)));
        method_6821(world, method_5829());
    }

    private void method_6827(class_3218 world, List<class_1297> entities) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1309 living) living.damage(new class_1282(this), method_5864().attackDamage);
        }
    }

    private boolean method_6821(class_3218 world, class_238 box) {
        return world.breakBlocks(box);
    }
}
