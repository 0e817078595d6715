/* Minecraft stand-in: Entity, with a UUID, a position in its world, a name and a bounding box. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private class_2561 customName;
    private boolean customNameVisible;
    private class_5529 removalReason;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYaw() {
        return yaw;
    }

    /** Turns to face the other entity. */
    public void lookAt(class_1297 other) {
        yaw = (float) Math.IEEEremainder(Math.toDegrees(Math.atan2(other.z - z, other.x - x)) - 90.0, 360.0);
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5880(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(type.name);
    }

    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5805() {
        return removalReason == null;
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    /** Takes the entity out of its world; a second removal keeps the first reason. */
    public void method_5650(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public class_5529 method_35048() {
        return removalReason;
    }

    /** The stand-in has no vehicles: an entity rides nothing. */
    public boolean method_5765() {
        return false;
    }

    /** Why an entity left its world: killed or discarded destroys it, an unloaded chunk keeps it saved. */
    public enum class_5529 {
        field_26998(true), field_26999(true), field_27000(false);

        private final boolean destroy;

        class_5529(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean method_31486() {
            return destroy;
        }
    }
}
