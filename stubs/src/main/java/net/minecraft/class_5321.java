/* Minecraft stand-in: RegistryKey, an id within a registry. */
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    /**
     * Unlike the game, keys aren't interned.
     */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.value(), id);
    }

    static <T> class_5321<class_2378<T>> ofRegistry(String id) {
        return new class_5321<>(class_2960.method_60654("root"), class_2960.method_60654(id));
    }
}
