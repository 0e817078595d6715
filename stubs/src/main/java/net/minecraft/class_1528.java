/* Minecraft stand-in: WitherEntity, whose three heads shoot skulls at a steady interval. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1528 extends class_1588 {
    private static final int SHOT_INTERVAL = 10;
    private static final double HEAD_RANGE = 20.0;
    private int age;

    public class_1528(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** Head 0 fires at the target, heads 1 and 2 at the nearest other living entities. */
    @Override
    public void tick() {
        super.tick();
        if (++age % SHOT_INTERVAL != 0) return;
        if (method_5968() != null && method_5968().method_5805()) method_6878(0, method_5968());
        List<class_1309> near = new ArrayList<>();
        for (class_1297 entity : method_37908().method_8335(this, method_5829().method_1014(HEAD_RANGE))) {
            if (entity instanceof class_1309 living && living.method_5805() && method_5858(living) <= HEAD_RANGE * HEAD_RANGE) near.add(living);
        }
        near.sort(Comparator.comparingDouble(this::method_5858));
        for (int head = 1; head <= 2 && head <= near.size(); head++) method_6878(head, near.get(head - 1));
    }

    private void method_6878(int headIndex, class_1309 target) {
        // The game's heads fire skull projectiles; in this stub the target takes the wither's
        // attack damage at once.
        target.damage(new class_1282(this), method_5864().attackDamage);
    }
}
