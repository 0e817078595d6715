/*
 * These tests check that bosses summoned from souls hurt only the player's marked target, while
 * wild ones of the same type still hurt others, and that a summoned dragon breaks no blocks.
 * summonBossAt builds the shared scene: the boss conscript, a zombie conscript and an armor stand
 * bystander. assertOnlyTheMarkIsHurt adds a wild boss with its own victim 60 blocks off and a
 * marked zombie, then runs the server for the given ticks.
 */
package valtevio;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BossTest extends GameTest {
    /**
     * Set by summonBossAt, which every test calls before it uses these fields.
     */
    private class_1308 boss;
    private class_1308 ally;
    private class_1309 bystander;

    /** Summons the captured boss and a zombie conscript beside the player at 0 0, with an armor stand near. */
    private void summonBossAt(double x, double z, String type) {
        capture(type, "minecraft:zombie");
        player.use();
        // Takes the boss as the first conscript, relying on summon order following capture order.
        boss = conscripts().get(0);
        ally = conscripts().get(1);
        // Moves the boss into place; the ally goes 6 blocks along z and the bystander 6 blocks
        // along negative x.
        boss.method_5814(x, 0, z);
        ally.method_5814(0, 0, 6);
        bystander = spawn("minecraft:armor_stand", -6, 0);
    }

    private void assertUnhurt(class_1309... entities) {
        // Unhurt means health equals the type's max health; the type name is the failure message.
        for (class_1309 entity : entities) assertEquals(entity.method_5864().maxHealth, entity.getHealth(), entity.method_5864().name);
    }

    /** A wild boss and a conscripted one side by side: the wild one hurts a bystander, the conscript only the mark. */
    private void assertOnlyTheMarkIsHurt(String type, double bossZ, double markX, int ticks) {
        summonBossAt(0, bossZ, type);
        // The wild boss at x = 60 has an armor stand 2 blocks away as a victim.
        spawn(type, 60, 0);
        class_1309 wildVictim = spawn("minecraft:armor_stand", 62, 0);
        class_1308 mark = spawn("minecraft:zombie", markX, 0);
        player.attack(mark);
        // The health after the player's marking hit is the baseline, so only damage from the boss
        // counts.
        float markHealth = mark.getHealth();
        server.tick(ticks);
        assertTrue(mark.getHealth() < markHealth);
        assertUnhurt(player, ally, bystander);
        // 20 is the stand's starting health, so any drop shows the wild boss still attacks.
        assertTrue(wildVictim.getHealth() < 20.0F);
    }

    @Test
    void conscriptedDragonHurtsOnlyTheMarkAndBreaksNoBlocks() {
        server.overworld.setBlock(1, 1, 1);
        // One block beside each dragon: at 1,1,1 near the conscript and at 60,1,0 near the wild
        // one.
        server.overworld.setBlock(60, 1, 0);
        assertOnlyTheMarkIsHurt("minecraft:ender_dragon", 0, 6, 1);
        // Only the block near the conscript remains, so the wild dragon broke its block and the
        // conscripted one did not.
        assertEquals(Set.of(List.of(1, 1, 1)), server.overworld.getBlocks());
    }

    @Test
    void conscriptedWitherShootsOnlyTheMark() {
        assertOnlyTheMarkIsHurt("minecraft:wither", -2, 18, 10);
    }

    @Test
    void conscriptedBossesHitNobodyWithoutAMark() {
        summonBossAt(0, 0, "minecraft:ender_dragon");
        class_1308 wither = spawn("minecraft:wither", 0, -2);
        // The wither is made a conscript directly, without a soul or a summon.
        ConscriptedMobManager.restoreConscripted(wither, player.method_5667());
        server.tick(10);
        assertUnhurt(player, ally, bystander);
    }
}
