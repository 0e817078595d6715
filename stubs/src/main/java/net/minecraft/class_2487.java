/* Minecraft stand-in: NbtCompound, whose getters answer Optional as of 1.21.5. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10582(String key, String value) {
        entries.put(key, new class_2519(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? Optional.of(string.comp_3831()) : Optional.empty();
    }

    /**
     * Only a byte entry reads as a boolean in this stub, while the game accepts any numeric tag.
     */
    public Optional<Boolean> method_10577(String key) {
        return entries.get(key) instanceof class_2481 b ? Optional.of(b.value() != 0) : Optional.empty();
    }

    public Optional<class_2499> method_10554(String key) {
        return entries.get(key) instanceof class_2499 list ? Optional.of(list) : Optional.empty();
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.method_10707()));
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        entries.forEach((key, element) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(element));
        return out.append('}').toString();
    }
}
