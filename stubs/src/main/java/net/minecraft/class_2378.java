/* Minecraft stand-in: Registry, entries registered and looked up by id and key. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /** With a default id, an unknown id reads as that entry, as in a defaulted registry. */
    public class_2378(class_5321<class_2378<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : class_2960.method_60654(defaultId);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        if (!key.registry().equals(registry.key.value())) throw new IllegalArgumentException(key + " is not in " + registry.key.value());
        if (registry.byId.containsKey(key.value())) throw new IllegalStateException("Duplicate registration " + key.value());
        // This stub never freezes, so registration works at any time; the game rejects it once the
        // registry is frozen.
        registry.byId.put(key.value(), entry);
        registry.ids.put(entry, key.value());
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public T method_29107(class_5321<T> key) {
        return key.registry().equals(this.key.value()) ? byId.get(key.value()) : null;
    }

    public T method_63535(class_2960 id) {
        T entry = byId.get(id);
        return entry == null && defaultId != null ? byId.get(defaultId) : entry;
    }
}
