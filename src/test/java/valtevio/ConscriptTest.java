/*
 * These tests cover how conscripts behave once summoned. They hunt the player's mark, and a
 * conscript that dies takes one matching soul off the blade, while one removed by unloading or by
 * dismissal takes none. Conscripts get their own goals, follow their owner only within the same
 * world and only while they have no live target, and never target the owner or each other. The
 * last tests call restoreConscripted and the goal classes directly, without the blade.
 */
package valtevio;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1548;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConscriptTest extends GameTest {
    private void place(class_1309 entity, double x, double z) {
        entity.method_5814(x, 0.0, z);
    }

    /**
     * Reaches the mob's private goal holder by reflection, so this breaks if that field is
     * renamed.
     */
    private void addGoal(class_1308 mob, class_1352 goal) throws ReflectiveOperationException {
        Field goals = class_1308.class.getDeclaredField("field_6201");
        goals.setAccessible(true);
        ((class_1355) goals.get(mob)).method_6277(0, goal);
    }

    @Test
    void conscriptsKillTheMarkAndDeadConscriptsTakeOneSoul() {
        capture("minecraft:zombie", "minecraft:zombie", "minecraft:skeleton");
        player.use();
        class_1308 mark = spawn("minecraft:zombie", 20, 0);
        player.attack(mark);
        // Ticks one at a time until the mark dies; the 400-tick cap ends a run that would
        // otherwise never stop.
        for (int i = 0; i < 400 && mark.method_5805(); i++) server.tick(1);
        assertFalse(mark.method_5805());
        // A dead mark is cleared from the registry.
        assertNull(ConscriptedMobManager.getTargetedMob(player.method_5667()));
        // The conscripts' kill adds no soul, so the count stays at the three captured.
        assertEquals(3, souls().size());

        kill(conscripts().get(0));
        server.tick(1);
        assertEquals(2, conscripts().size());
        assertEquals(2, souls().size());
        // Two zombie souls and one skeleton soul become one of each: a dying zombie conscript
        // removes just one matching soul.
        assertEquals(1, souls().stream().filter(soul -> soul.toString().contains("minecraft:zombie")).count());
        // The assertion message treats this removal reason as an unloaded chunk, and no soul may
        // be taken for it.
        conscripts().get(0).method_5650(class_1297.class_5529.field_27000);
        server.tick(1);
        assertEquals(2, souls().size(), "a conscript in an unloaded chunk has not died");

        // Dismissing with use leaves the souls untouched.
        player.use();
        server.tick(1);
        assertEquals(2, souls().size());
    }

    @Test
    void conscriptsGetTheirGoalsAndFollowTheirOwner() {
        capture("minecraft:zombie");
        player.use();
        class_1308 conscript = conscripts().get(0);
        // The goal names are compared as one exact string, so an added or reordered goal fails
        // this.
        assertEquals("[ConscriptTargetGoal] [MeleeAttackGoal, FollowOwnerGoal]", conscript.goals());

        place(conscript, 0, 0);
        player.method_5814(8, 0, 0);
        server.tick(5);
        // With the owner 8 blocks away, five ticks are enough for the conscript to start walking
        // toward it.
        assertTrue(conscript.method_23317() > 1.0, "walks toward its owner");
        player.method_5814(40, 0, 0);
        server.tick(10);
        // At 40 blocks the conscript ends on the owner's exact x after ten ticks, not partway
        // there.
        assertEquals(40.0, conscript.method_23317());

        class_3218 nether = new class_3218(server);
        class_1308 elsewhere = (class_1308) class_7923.field_41177.method_63535(class_2960.method_60654("minecraft:zombie")).method_5883(nether, class_3730.field_16471);
        place(elsewhere, 0, 0);
        nether.method_8649(elsewhere);
        // A conscript in a separate world, owned by the overworld player, is ticked through that
        // world alone.
        ConscriptedMobManager.restoreConscripted(elsewhere, player.method_5667());
        nether.method_18765(() -> true);
        assertEquals(0.0, elsewhere.method_23317(), "an owner in another world is not followed");

        class_1308 mark = spawn("minecraft:zombie", 70, 0);
        // While the conscript has a live mark at x = 70, it must not return when the owner moves
        // back to 0.
        player.attack(mark);
        server.tick(1);
        player.method_5814(0, 0, 0);
        server.tick(10);
        assertTrue(conscript.method_23317() > 40.0, "with a live target it does not go back");
    }

    @Test
    void conscriptsNeverTargetTheirOwnerOrEachOther() {
        capture("minecraft:zombie", "minecraft:zombie");
        player.use();
        class_1308 first = conscripts().get(0);
        class_1308 mark = spawn("minecraft:skeleton", 5, 5);
        player.attack(mark);
        server.tick(1);
        player.attack(first);
        // The owner's hit on its own conscript leaves the conscript's target on the mark.
        assertSame(mark, first.method_5968());
        first.method_5980(conscripts().get(1));
        // Even setting another conscript as the target directly leaves the mark in place.
        assertSame(mark, first.method_5968());
    }

    @Test
    void publicCallsRestoreConscriptsAndRunTheSpareGoals() throws ReflectiveOperationException {
        class_1308 zombie = spawn("minecraft:zombie", 1, 0);
        UUID owner = player.method_5667();
        // Registers a wild zombie as a conscript, the path used when conscripts are restored
        // rather than summoned.
        ConscriptedMobManager.restoreConscripted(zombie, owner);
        assertSame(zombie, ConscriptedMobManager.getConscriptedMobs(owner).get(0));
        assertEquals(owner, ConscriptedMobManager.getOwner(zombie));
        assertTrue(zombie.goals().startsWith("[ConscriptTargetGoal]"));
        // An owner with no conscripts gets an empty list, not null.
        assertTrue(ConscriptedMobManager.getConscriptedMobs(UUID.randomUUID()).isEmpty());

        class_1308 hunter = spawn("minecraft:skeleton", 10, 10);
        class_1309 prey = spawn("minecraft:armor_stand", 20, 10);
        addGoal(hunter, new ConscriptedMobManager.PursueTargetGoal(hunter));
        hunter.method_5980(prey);
        server.tick(60);
        // Over 60 ticks the prey loses 2 twice, going from 20 to 16, so the pursuing goal strikes
        // at a fixed interval.
        assertEquals(16.0F, prey.getHealth(), "two hits of 2, 20 ticks apart");

        class_1548 creeper = spawn("minecraft:creeper", 0, 10);
        addGoal(creeper, new ConscriptedMobManager.CreeperSwellGoalWrapper(creeper, owner));
        class_1309 victim = spawn("minecraft:armor_stand", 2.5, 10);
        creeper.method_5980(victim);
        // Within 40 ticks the creeper explodes beside the victim 2.5 blocks away: it is removed
        // and the victim is hurt.
        server.tick(40);
        assertTrue(creeper.method_31481());
        assertTrue(victim.getHealth() < 20.0F);
    }

    @Test
    void soulsAreTakenFromPlainStringEntriesToo() {
        class_2499 list = new class_2499();
        list.add(new class_2519("minecraft:zombie"));
        class_2487 nbt = new class_2487();
        nbt.method_10566("KilledMobs", list);
        held().method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        player.use();
        kill(conscripts().get(0));
        server.tick(1);
        // A dying conscript summoned from a plain string soul removes that string entry too.
        assertTrue(souls().isEmpty());
    }
}
