/* Minecraft stand-in: SoundEvents, with the one sound the blade plays. */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14858 = new class_3414("field_14858");

    private class_3417() {
    }
}
