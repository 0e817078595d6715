/* Minecraft stand-in: Registries, with the vanilla items and entity types the console plays with. */
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197, "minecraft:air");
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266, null);

    static {
        // Only these items and entity types are registered, unlike Minecraft, which registers
        // every vanilla one.
        for (String id : new String[] {"air", "bow", "shield", "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots"}) {
            item(id, new class_1792.class_1793());
        }
        item("iron_sword", new class_1792.class_1793().method_66333(new class_9886(2.0F), 3.0F, -2.4F));
        entity("zombie", new class_1299<>("Zombie", 20, 3, 0.6, 1.95, class_1588::new));
        entity("skeleton", new class_1299<>("Skeleton", 20, 2, 0.6, 1.99, class_1588::new));
        entity("creeper", new class_1299<>("Creeper", 20, 0, 0.6, 1.7, class_1548::new));
        entity("ender_dragon", new class_1299<>("Ender Dragon", 200, 10, 16.0, 8.0, class_1510::new));
        entity("wither", new class_1299<>("Wither", 300, 8, 0.9, 3.5, class_1528::new));
        entity("armor_stand", new class_1299<>("Armor Stand", 20, 0, 0.5, 1.975, class_1309::new));
    }

    private class_7923() {
    }

    private static void item(String id, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60654(id));
        class_2378.method_39197(field_41178, key, new class_1792(settings.method_63686(key)));
    }

    private static void entity(String id, class_1299<?> type) {
        class_2378.method_39197(field_41177, class_5321.method_29179(class_7924.field_41266, class_2960.method_60654(id)), type);
    }
}
