/* Minecraft stand-in: PlayerEntity, which attacks and uses its held item and reads messages on the console. */
package net.minecraft;

public class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>("Player", 20, 1, 0.6, 1.8, class_1657::new);
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_67533().get(0) : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_67533().set(0, stack);
        else super.method_5673(slot, stack);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + method_5477().getString() + "] " + message.getString());
    }

    /** Hits with the held item: the player's base damage of 1 plus the item's, then the item's after-hit hook. */
    public void attack(class_1297 target) {
        class_1799 held = method_6047();
        if (target instanceof class_1309 living && living.damage(new class_1282(this), method_5864().attackDamage + held.method_7909().getAttackDamage())) {
            held.method_7909().method_7873(held, living, this);
        }
    }

    public class_1269 use() {
        return method_6047().method_7909().method_7836(method_37908(), this, class_1268.field_5808);
    }
}
