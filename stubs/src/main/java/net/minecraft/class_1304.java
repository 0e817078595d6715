/* Minecraft stand-in: EquipmentSlot, with the names the console uses. */
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand"),
    field_6171("offhand"),
    field_6169("head"),
    field_6174("chest"),
    field_6172("legs"),
    field_6166("feet");

    public final String slotName;

    class_1304(String slotName) {
        this.slotName = slotName;
    }
}
