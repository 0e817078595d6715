/*
 * Checks what the server-side start leaves behind: the blade is registered under its id with a
 * stack size of 1 and attack damage of 12, and the item group event the test name calls the combat
 * tab adds exactly that item.
 */
package valtevio;

import valtevio.item.ConscriptionBladeItem;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

class ModStartTest extends GameTest {
    @Test
    void serverStartRegistersTheBladeAndListsItInTheCombatTab() {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654("conscription-blade-rp5nny23:valtevio"));
        assertInstanceOf(ConscriptionBladeItem.class, item);
        assertEquals(1, item.getMaxCount());
        assertEquals(12.0F, item.getAttackDamage());
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // Runs every registered listener against a fresh entries collection, so only what the mod
        // adds is counted.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
        assertEquals(1, entries.stacks.size());
        assertSame(item, entries.stacks.get(0).method_7909());
    }
}
