/* Minecraft stand-in: NbtString. */
package net.minecraft;

public record class_2519(String comp_3831) implements class_2520 {
    @Override
    public class_2519 method_10707() {
        return this;
    }

    @Override
    public String toString() {
        // Minecraft instead single-quotes a string that holds a double quote.
        return '"' + comp_3831.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
