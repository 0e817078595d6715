/* Minecraft stand-in: CreeperEntity, which explodes once its fuse burns down after ignition. */
package net.minecraft;

public class class_1548 extends class_1588 {
    private static final int FUSE = 30;
    private static final double BLAST_RADIUS = 3.0;
    private static final float BLAST_DAMAGE = 15.0F;
    private int fuse = -1;

    public class_1548(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_7004() {
        if (fuse < 0) fuse = FUSE;
    }

    @Override
    public void tick() {
        super.tick();
        if (fuse < 0 || --fuse > 0) return;
        for (class_1297 entity : method_37908().method_8335(this, method_5829().method_1014(BLAST_RADIUS))) {
            if (entity instanceof class_1309 living && method_5858(living) <= BLAST_RADIUS * BLAST_RADIUS) {
                // The game's blast weakens with distance and breaks blocks; this stub deals one
                // flat amount.
                living.damage(new class_1282(this), BLAST_DAMAGE);
            }
        }
        method_31472();
    }
}
