/* Minecraft stand-in: ItemGroups, the keys of the creative tabs. */
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40202 = of("combat");

    private class_7706() {
    }

    public static class_5321<class_1761> of(String name) {
        return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60654(name));
    }
}
