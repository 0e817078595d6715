/* Minecraft stand-in: TooltipDisplayComponent. */
package net.minecraft;

public interface class_10712 {
}
