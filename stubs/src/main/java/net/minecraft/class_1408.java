/* Minecraft stand-in: EntityNavigation, which walks its mob straight toward an entity. */
package net.minecraft;

public class class_1408 {
    /** Blocks a mob walks in one tick at speed 1. */
    private static final double BLOCKS_PER_TICK = 0.3;
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.target = entity;
        this.speed = speed;
        return true;
    }

    public boolean method_6357() {
        return target == null;
    }

    public boolean method_23966() {
        return target != null;
    }

    public void method_6340() {
        target = null;
    }

    /** Moves one step; a path ends a block from the entity. */
    public void tick() {
        if (target == null) return;
        double dx = target.method_23317() - mob.method_23317();
        double dz = target.method_23321() - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = Math.min(BLOCKS_PER_TICK * speed, Math.max(0.0, distance - 1.0));
        if (distance > 0.0) {
            mob.method_5814(mob.method_23317() + dx / distance * step, target.method_23318(), mob.method_23321() + dz / distance * step);
        }
        if (distance - step <= 1.0) target = null;
    }
}
