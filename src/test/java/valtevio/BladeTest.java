/*
 * These tests cover the blade item on the shared test world, where the player always starts
 * holding a fresh blade. A kill made with the blade stores a soul on the held stack, holding the
 * mob's id, its gear and a non-empty soul string, up to ten souls. A hit with the blade marks a
 * target. Using the blade switches between summoning every stored soul as a conscript around the
 * player and dismissing them. Each test reads its results back through the stored soul list, the
 * captured console output and the conscript registry.
 */
package valtevio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BladeTest extends GameTest {
    /**
     * Reads the Summoned entry from the compound stored on the held stack; a stack without that
     * entry counts as not summoned.
     */
    private boolean summoned() {
        return held().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10577("Summoned").orElse(false);
    }

    private List<String> tooltip() {
        List<String> lines = new ArrayList<>();
        // Gathers each tooltip line as plain text; every other argument is null, so these checks
        // run the tooltip code with no world or extra context.
        blade.method_67187(held(), null, null, text -> lines.add(text.getString()), null);
        return lines;
    }

    @Test
    void killWithTheBladeCapturesTheSoulAndGear() {
        class_1308 zombie = spawn("minecraft:zombie", 2, 0);
        // The zombie gets an iron sword in its main hand so the captured soul has gear to record
        // under mainhand.
        zombie.method_5673(class_1304.field_6173, new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654("iron_sword"))));
        kill(zombie);
        class_2487 soul = (class_2487) souls().get(0);
        assertEquals("minecraft:zombie", soul.method_10558("id").orElseThrow());
        assertEquals("minecraft:iron_sword", soul.method_10558("mainhand").orElseThrow());
        // Only checks that the soul string is present and non-empty; its content is not examined.
        assertFalse(soul.method_10558("soul").orElseThrow().isEmpty());
        assertTrue(printed().contains("[Player] Soul captured: Zombie"));
        // Bosses are captured like any other mob, and the new soul is appended after the zombie's
        // at index 1.
        capture("minecraft:ender_dragon");
        assertEquals("minecraft:ender_dragon", ((class_2487) souls().get(1)).method_10558("id").orElseThrow());
    }

    @Test
    void onlyBladeKillsOfWildMobsCountAndTheBladeHoldsTen() {
        // Eleven kills: each one prints a capture line, but the list stops at ten, so the eleventh
        // is reported and not stored.
        for (int i = 0; i < 11; i++) capture("minecraft:zombie");
        assertEquals(10, souls().size());
        // Counts matches by splitting with limit -1 so trailing empty parts are kept: eleven
        // matches give twelve parts, and minus one gives 11.
        assertEquals(11, printed().split("Soul captured", -1).length - 1);

        // A new blade stack starts with no souls, so the skeleton captured next is its only soul.
        player.method_5673(class_1304.field_6173, new class_1799(blade));
        capture("minecraft:skeleton");
        player.use();
        kill(conscripts().get(0));
        // Killing the blade's own conscript stores no new soul, so the count stays at the single
        // skeleton.
        assertEquals(1, souls().size());

        class_1799 sword = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654("iron_sword")));
        player.method_5673(class_1304.field_6173, sword);
        capture("minecraft:zombie");
        // A kill made with an ordinary sword leaves that sword with no KilledMobs list at all.
        assertTrue(sword.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10554("KilledMobs").isEmpty());
    }

    @Test
    void hittingAMobMarksItButNotAConscriptOrANonMob() {
        capture("minecraft:skeleton");
        // A conscript is summoned first so the last hit below has one of the player's own
        // conscripts to strike.
        player.use();
        class_1308 zombie = spawn("minecraft:zombie", 2, 0);
        player.attack(zombie);
        // The mark is looked up by the same player key that ConscriptedMobManager uses as owner.
        assertSame(zombie, ConscriptedMobManager.getTargetedMob(player.method_5667()));
        assertTrue(printed().contains("[Player] Target marked: Zombie"));

        player.attack(spawn("minecraft:armor_stand", 1, 1));
        player.attack(conscripts().get(0));
        // Neither the armor stand nor the player's own conscript replaces the zombie as the mark.
        assertSame(zombie, ConscriptedMobManager.getTargetedMob(player.method_5667()));
    }

    @Test
    void useSummonsEverySoulAsAConscriptAroundThePlayer() {
        class_1308 stray = spawn("minecraft:zombie", 100, 0);
        // A wild zombie far from the player carries the conscript name but belongs to no one; the
        // use below must remove it.
        stray.method_5665(class_2561.method_43470("Summoned Soul"));
        class_1308 zombie = spawn("minecraft:zombie", 2, 0);
        zombie.method_5673(class_1304.field_6169, new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654("iron_helmet"))));
        kill(zombie);
        capture("minecraft:skeleton");
        player.use();

        assertTrue(stray.method_31481());
        assertEquals(2, conscripts().size());
        class_1308 conscript = conscripts().get(0);
        // Conscripts must land in a ring 2 to 4 blocks from the player; the message shows the
        // actual distance on failure.
        double distance = Math.sqrt(conscript.method_5858(player));
        assertTrue(distance >= 2.0 && distance <= 4.0, "distance " + distance);
        assertEquals("Summoned Soul", conscript.method_5797().getString());
        // Gear recorded in the soul is put back on the summoned conscript.
        assertEquals("minecraft:iron_helmet", conscript.method_6118(class_1304.field_6169).toString());
        assertTrue(ConscriptedMobManager.isConscripted(conscript));
        assertEquals(player.method_5667(), ConscriptedMobManager.getOwner(conscript));
        assertTrue(printed().contains("[Player] Summoned 2 conscripts!"));
        // The sound is checked by the name the test server prints for it.
        assertTrue(printed().contains("[sound] field_14858"));
        assertTrue(summoned());
        // Summoning does not use up the souls: both remain stored.
        assertEquals(2, souls().size());
    }

    @Test
    void summonLeavesAnotherPlayersConscriptsAlone() {
        class_1657 other = new class_1657(class_1657.TYPE, server.overworld);
        server.method_3760().add(other);
        server.overworld.method_8649(other);
        other.method_5673(class_1304.field_6173, new class_1799(blade));
        class_1308 zombie = spawn("minecraft:zombie", 2, 0);
        while (zombie.method_5805()) other.attack(zombie);
        other.use();
        class_1308 theirs = ConscriptedMobManager.getConscriptedMobs(other.method_5667()).get(0);
        capture("minecraft:skeleton");
        player.use();
        // After a tick, the conscript of the other player must be neither removed nor unregistered
        // by this player's summon.
        server.tick(1);
        assertFalse(theirs.method_31481());
        assertEquals(1, ConscriptedMobManager.getConscriptedMobs(other.method_5667()).size());
    }

    @Test
    void useWithoutSoulsSummonsNothing() {
        player.use();
        assertTrue(printed().contains("No souls to conscript. Kill mobs with this blade first!"));
        // With no souls the Summoned flag is never set.
        assertFalse(summoned());
    }

    @Test
    void secondUseDismissesAndTheThirdSummonsAgain() {
        capture("minecraft:zombie");
        player.use();
        class_1308 conscript = conscripts().get(0);
        player.use();
        // The second use removes the conscript from the world and from the registry and clears the
        // flag.
        assertTrue(conscript.method_31481());
        assertTrue(conscripts().isEmpty());
        assertTrue(printed().contains("[Player] Conscripts dismissed!"));
        assertFalse(summoned());
        // The soul survived the dismissal, so a third use summons one conscript again.
        player.use();
        assertEquals(1, conscripts().size());
    }

    @Test
    void tooltipCountsTheStoredSouls() {
        // With no souls the tooltip has exactly three fixed lines; a soul adds the count as the
        // fourth.
        assertEquals(List.of("Kill mobs to conscript their souls", "Right-click to summon/unsummon", "Hit mobs to mark them as targets"), tooltip());
        capture("minecraft:zombie");
        assertEquals("Stored souls: 1/10", tooltip().get(3));
    }

    @Test
    void plainStringSoulsSummonWithoutGearAndUnknownIdsAreSkipped() {
        // The list is built by hand: a plain id string, a compound with an id that names no entity
        // type, and another plain string.
        class_2499 list = new class_2499();
        list.add(new class_2519("minecraft:zombie"));
        class_2487 unknown = new class_2487();
        unknown.method_10582("id", "minecraft:nothing");
        list.add(unknown);
        list.add(new class_2519("minecraft:armor_stand"));
        class_2487 nbt = new class_2487();
        nbt.method_10566("KilledMobs", list);
        // The compound is written straight onto the held stack, replacing anything stored there.
        held().method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // Three entries, but the unknown id is not counted: 2/10.
        assertEquals("Stored souls: 2/10", tooltip().get(3));
        player.use();
        assertTrue(printed().contains("Summoned 2 conscripts!"));
        class_1309 conscript = conscripts().get(0);
        assertEquals("Zombie", conscript.method_5864().name);
        // A soul stored as a plain string has no gear, so the main hand is empty.
        assertTrue(conscript.method_6047().method_7960());
        // The stand is fetched by its place in the world's entity list, so this line depends on
        // spawn order.
        class_1309 stand = (class_1309) server.overworld.getEntities().get(2);
        assertEquals("Summoned Soul", stand.method_5797().getString());
        // Unlike the zombie, the summoned stand is placed one block up and 4 to 8 blocks from the
        // origin in x and z.
        assertEquals(1.0, stand.method_23318());
        double distance = Math.sqrt(stand.method_23317() * stand.method_23317() + stand.method_23321() * stand.method_23321());
        assertTrue(distance >= 4.0 && distance <= 8.0, "distance " + distance);
    }
}
