/* Minecraft stand-in: LivingEntity, with health, damage and death, and six equipment slots. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = type.maxHealth;
    }

    public float getHealth() {
        return health;
    }

    /** Lowers health by the amount; at 0 the entity dies, once. Answers whether it was hurt. */
    public boolean damage(class_1282 source, float amount) {
        if (method_29504() || method_31481() || amount <= 0) return false;
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) method_6078(source);
        return true;
    }

    /** Death, reached once when health hits 0; being dead is read from health. */
    public void method_6078(class_1282 source) {
    }

    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }
}
