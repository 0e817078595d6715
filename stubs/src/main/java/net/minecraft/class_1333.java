/* Minecraft stand-in: LookControl, which turns its mob toward an entity. */
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        mob.lookAt(entity);
    }
}
