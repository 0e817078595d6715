/*
 * Minecraft stand-in: the dedicated server's console. It reads one command a line from standard input
 * and prints each result, until "stop" or the end of input.
 */
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class Main {
    private final MinecraftServer server = new MinecraftServer();
    private final Map<class_1297, Integer> numbers = new IdentityHashMap<>();

    private Main() {
        number(server.player);
    }

    /**
     * Minecraft's Main instead loads server settings and starts the server on its own thread; this
     * one runs each command on the calling thread, one input line at a time.
     */
    public static void main(String[] args) throws IOException {
        Main console = new Main();
        System.out.println("Server started: Player stands at 0 0 0 in the overworld.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                console.run(line.trim().split("\\s+"));
            } catch (IndexOutOfBoundsException e) {
                System.out.println("Error: missing arguments");
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        System.out.println("Server stopped.");
    }

    private void run(String[] words) {
        switch (words[0]) {
            // Unlike Minecraft's /give, which takes a target and adds the item to that player's
            // inventory, this replaces whatever the player holds in the main hand.
            case "give" -> {
                class_1792 item = lookup(class_7923.field_41178, class_7924.field_41197, words[1], "item");
                server.player.method_5673(class_1304.field_6173, new class_1799(item));
                System.out.println("Player now holds " + item);
            }
            case "tab" -> {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_7706.of(words[1])).invoker().modifyEntries(entries);
                System.out.println("Tab " + words[1] + ": " + entries.stacks);
            }
            case "tick" -> {
                // Minecraft's /tick takes subcommands such as step; here a bare number runs that
                // many world ticks, one by default.
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                server.tick(ticks);
                System.out.println("Ticked " + ticks);
            }
            // Minecraft's /summon takes an optional x y z and NBT instead of x, z and slot=item
            // pairs.
            case "summon" -> summon(words);
            case "attack" -> {
                class_1297 target = entity(words[1]);
                if (target == server.player) throw new IllegalArgumentException("Player cannot attack itself");
                for (int i = words.length > 2 ? Integer.parseInt(words[2]) : 1; i > 0; i--) server.player.attack(target);
            }
            case "use" -> server.player.use();
            case "tooltip" -> {
                class_1799 held = server.player.method_6047();
                held.method_7909().method_67187(held, null, null,
                    line -> System.out.println(line.getString() + (line instanceof class_5250 text && text.getFormatting() != null ? " (" + text.getFormatting().colorName + ")" : "")), null);
            }
            case "data" -> System.out.println(server.player.method_6047().method_58695(class_9334.field_49628, class_9279.field_49302));
            // Minecraft's /tp takes a target or all three coordinates; this takes x and z only and
            // always puts y at 0.
            case "tp" -> {
                server.player.method_5814(Double.parseDouble(words[1]), 0.0, Double.parseDouble(words[2]));
                System.out.println("Player is at " + words[1] + " 0 " + words[2]);
            }
            case "setblock" -> {
                server.overworld.setBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                System.out.println("Block placed");
            }
            case "list" -> list();
            default -> System.out.println("Unknown command. Commands: give, tab, tick, summon, attack, use, tooltip, data, tp, setblock, list, stop");
        }
    }

    /** summon <entity type id> <x> <z> [slot=item id ...] */
    private void summon(String[] words) {
        class_1299<?> type = lookup(class_7923.field_41177, class_7924.field_41266, words[1], "entity type");
        class_1297 entity = type.method_5883(server.overworld, class_3730.field_16471);
        entity.method_5814(Double.parseDouble(words[2]), 0.0, Double.parseDouble(words[3]));
        for (int i = 4; i < words.length; i++) {
            String[] slotAndItem = words[i].split("=", 2);
            class_1304 slot = null;
            for (class_1304 candidate : class_1304.values()) {
                if (candidate.slotName.equals(slotAndItem[0])) slot = candidate;
            }
            if (slot == null || slotAndItem.length < 2) throw new IllegalArgumentException("Unknown slot: " + words[i]);
            if (entity instanceof class_1309 living) living.method_5673(slot, new class_1799(lookup(class_7923.field_41178, class_7924.field_41197, slotAndItem[1], "item")));
        }
        server.overworld.method_8649(entity);
        System.out.println("Summoned " + type.name + " as #" + number(entity));
    }

    private static <T> T lookup(class_2378<T> registry, class_5321<class_2378<T>> key, String id, String what) {
        T entry = registry.method_29107(class_5321.method_29179(key, class_2960.method_60654(id)));
        if (entry == null) throw new IllegalArgumentException("Unknown " + what + ": " + id);
        return entry;
    }

    private int number(class_1297 entity) {
        return numbers.computeIfAbsent(entity, e -> numbers.size() + 1);
    }

    private class_1297 entity(String number) {
        for (class_1297 entity : server.overworld.getEntities()) {
            if (String.valueOf(number(entity)).equals(number.replace("#", ""))) return entity;
        }
        throw new IllegalArgumentException("No entity #" + number);
    }

    private void list() {
        for (class_1297 entity : server.overworld.getEntities()) {
            StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "#%d %s %s at %.1f %.1f %.1f", number(entity),
                entity.method_5864().name, entity.method_5797() == null ? "" : "\"" + entity.method_5797().getString() + (entity.isCustomNameVisible() ? "\" (shown)" : "\""),
                entity.method_23317(), entity.method_23318(), entity.method_23321()));
            if (entity instanceof class_1309 living) {
                line.append(String.format(Locale.ROOT, " health %.0f/%.0f", living.getHealth(), entity.method_5864().maxHealth));
                List<String> gear = new ArrayList<>();
                for (class_1304 slot : class_1304.values()) {
                    if (!living.method_6118(slot).method_7960()) gear.add(slot.slotName + "=" + living.method_6118(slot));
                }
                if (!gear.isEmpty()) line.append(" gear ").append(gear);
            }
            if (entity instanceof class_1308 mob) {
                line.append(String.format(Locale.ROOT, " facing %.0f", mob.getYaw()));
                if (mob.method_5968() != null) line.append(" target #").append(number(mob.method_5968()));
                line.append(" goals ").append(mob.goals());
            }
            if (entity instanceof class_1309 living && living.method_29504()) line.append(" DEAD");
            if (entity.method_31481()) line.append(" REMOVED");
            System.out.println(line);
        }
        System.out.println("Blocks: " + server.overworld.getBlocks());
    }
}
