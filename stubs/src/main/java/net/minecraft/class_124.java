/* Minecraft stand-in: Formatting, the text colours used. */
package net.minecraft;

public enum class_124 {
    field_1054("yellow"),
    field_1060("green"),
    field_1061("red"),
    field_1064("light_purple"),
    field_1080("gray");

    public final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }
}
