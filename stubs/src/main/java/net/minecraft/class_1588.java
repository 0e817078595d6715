/* Minecraft stand-in: HostileEntity, whose own goals target the nearest player and fight in melee. */
package net.minecraft;

import java.util.EnumSet;

public class class_1588 extends class_1308 {
    /** How far a hostile mob looks for a player. */
    private static final double FOLLOW_RANGE = 16.0;
    /** How close a mob must be to hit its target. */
    private static final double REACH = 2.0;

    public class_1588(class_1299<?> type, class_1937 world) {
        super(type, world);
        field_6185.method_6277(2, new NearestPlayerTargetGoal());
        field_6201.method_6277(2, new MeleeAttackGoal());
    }

    /** Takes the nearest live player within the follow range as target. */
    private final class NearestPlayerTargetGoal extends class_1352 {
        private class_1657 player;

        NearestPlayerTargetGoal() {
            method_6265(EnumSet.of(class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            if (method_5968() != null && method_5968().method_5805()) return false;
            player = null;
            for (class_1297 entity : method_37908().method_8335(class_1588.this, method_5829().method_1014(FOLLOW_RANGE))) {
                if (entity instanceof class_1657 candidate && candidate.method_5805() && method_5858(candidate) <= FOLLOW_RANGE * FOLLOW_RANGE
                    && (player == null || method_5858(candidate) < method_5858(player))) player = candidate;
            }
            return player != null;
        }

        @Override
        public boolean method_6266() {
            return false;
        }

        @Override
        public void method_6269() {
            method_5980(player);
        }
    }

    /** Walks to the target and hits it within reach, once every 20 ticks. */
    private final class MeleeAttackGoal extends class_1352 {
        private int cooldown;

        MeleeAttackGoal() {
            method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            return method_5968() != null && method_5968().method_5805();
        }

        @Override
        public void method_6268() {
            class_1309 target = method_5968();
            method_5988().method_6226(target, 30.0F, 30.0F);
            cooldown = Math.max(cooldown - 1, 0);
            if (method_5858(target) > REACH * REACH) {
                method_5942().method_6335(target, 1.0);
            } else if (cooldown == 0) {
                method_6121((class_3218) method_37908(), target);
                cooldown = 20;
            }
        }
    }
}
