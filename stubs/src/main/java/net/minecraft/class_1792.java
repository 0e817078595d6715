/* Minecraft stand-in: Item, with its settings and the hooks an item overrides. */
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
    private final class_5321<class_1792> key;
    private final int maxCount;
    private final float attackDamage;

    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new NullPointerException("Item id not set");
        this.key = settings.key;
        this.maxCount = settings.maxCount;
        this.attackDamage = settings.attackDamage;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** The sword attack damage this item adds to a player's base damage of 1. */
    public float getAttackDamage() {
        return attackDamage;
    }

    /** A plain item shines only when enchanted, and the stand-in knows no enchantments. */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    /** After a hit with this item; a plain item does nothing more. */
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Adds this item's own tooltip lines; a plain item has none. */
    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
    }

    @Override
    public String toString() {
        return key.value().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private float attackDamage;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Sword settings: one item, attack damage of its own plus the material's bonus. */
        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            this.attackDamage = attackDamage + material.attackDamageBonus();
            return method_7889(1);
        }
    }

    public interface class_9635 {
    }
}
