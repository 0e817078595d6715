/* Minecraft stand-in: SoundEvent, known by its name. */
package net.minecraft;

public record class_3414(String name) {
}
