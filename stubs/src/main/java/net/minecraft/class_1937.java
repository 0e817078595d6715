/* Minecraft stand-in: World, holding its entities. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    public final boolean field_9236;
    protected final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && !entity.method_31481() && entity.method_5829().intersects(box)) found.add(entity);
        }
        return found;
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // This stub only prints, where the game sends the sound to nearby players other than the
        // source.
        System.out.printf("[sound] %s at %.1f %.1f %.1f%n", sound.name(), x, y, z);
    }

    public List<class_1297> getEntities() {
        return entities;
    }
}
