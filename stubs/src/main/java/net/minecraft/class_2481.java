/* Minecraft stand-in: NbtByte, which also holds booleans. */
package net.minecraft;

public record class_2481(byte value) implements class_2520 {
    @Override
    public class_2481 method_10707() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
