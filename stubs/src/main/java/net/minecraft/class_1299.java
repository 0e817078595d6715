/* Minecraft stand-in: EntityType, which names, sizes and creates its entities. */
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public final String name;
    public final float maxHealth;
    public final float attackDamage;
    public final double width;
    public final double height;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(String name, float maxHealth, float attackDamage, double width, double height, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    /**
     * The game gives null for a type whose feature is disabled; this stub always creates.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.apply(this, world);
    }
}
