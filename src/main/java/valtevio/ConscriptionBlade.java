/*
 * Registers the blade item under the mod's namespace with a stack size of one, then adds it to an
 * item group's entries through an event callback. The shared logger lives here as well.
 */
package valtevio;

import valtevio.item.ConscriptionBladeItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConscriptionBlade implements ModInitializer {
    public static final String MOD_ID = "conscription-blade-rp5nny23";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Assigned once in onInitialize and null before that.
     */
    public static class_1792 CONSCRIPTION_BLADE_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Summoner's Sword Mod!");

        // The item id combines MOD_ID as namespace with a fixed path.
        class_2960 itemId = class_2960.method_60655(MOD_ID, "valtevio");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        // The key must be on the settings before the item is constructed; registerItem sets it
        // again before calling the factory.
        CONSCRIPTION_BLADE_ITEM = registerItem(itemKey,
            (settings) -> new ConscriptionBladeItem(settings),
            new class_1792.class_1793().method_63686(itemKey).method_7889(1)
        );

        // The callback runs when that group's entries are built, after the item above is
        // registered.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
            .register(entries -> {
                entries.method_45420(new class_1799(CONSCRIPTION_BLADE_ITEM));
            });
    }

    /**
     * Builds the item from the keyed settings through the factory and returns it as registered in
     * the item registry under the key.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        class_1792.class_1793 idSettings = settings.method_63686(key);
        T item = factory.apply(idSettings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
