/* Minecraft stand-in: ItemGroup, known to the game by its key; its entries take stacks. */
package net.minecraft;

public final class class_1761 {
    private class_1761() {
    }

    public interface class_7704 {
        void method_45420(class_1799 stack);
    }
}
