/*
 * Tracks living entities that players have conscripted, keyed by each entity's UUID and grouped by
 * owner UUID, and gives conscripted mobs AI goals to follow the owner and to attack targets.
 * Entities enter through addConscriptedMobWithSoul, addConscriptedLivingWithSoul or
 * restoreConscripted, which fill static maps shared by every caller. setTargetedMob records the
 * owner's chosen target, and ConscriptTargetGoal and tick read it back through getTargetedMob.
 * tick must be called with the server world to prune dead or removed entries. When it prunes a
 * conscript that is destroyed for good and not marked in suppressConsume, it removes one matching
 * soul entry from a blade the owner carries.
 */
package valtevio;

import valtevio.item.ConscriptionBladeItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1510;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ConscriptedMobManager {
    
    /**
     * Re-registers an entity under an owner; a null entity or owner does nothing. Mobs get the
     * goals from setupConscriptedBehavior, and other living entities are only tracked. An entity
     * that is neither is still marked conscripted and owned but sits in no owner list, so tick
     * never prunes it. Calling this for an entity already tracked adds a second list entry and,
     * for a mob, a second set of goals.
     */
    public static void restoreConscripted(class_1297 entity, UUID ownerUuid) {
        if (entity == null || ownerUuid == null) return;
        conscriptedMobIds.add(entity.method_5667());
        mobOwners.put(entity.method_5667(), ownerUuid);
        try {
            // The registry id of the entity's type is kept so tick can match it against the
            // blade's soul entries; if resolving it throws, the error is ignored and no soul is
            // consumed when the entity dies.
            class_2960 typeId = class_7923.field_41177.method_10221(entity.method_5864());
            mobTypeIds.put(entity.method_5667(), typeId);
        } catch (Exception ignored) {}

        if (entity instanceof class_1308 mob) {
            conscriptedMobs.computeIfAbsent(ownerUuid, k -> new ArrayList<>()).add(mob);
            setupConscriptedBehavior(mob, ownerUuid);
        } else if (entity instanceof class_1309 living) {
            otherConscriptedLiving.computeIfAbsent(ownerUuid, k -> new ArrayList<>()).add(living);
        }
    }
    
    /**
     * Maps an entity UUID to its type id. The entry is taken out when tick prunes the entity, and
     * a soul can only be consumed while it is present.
     */
    private static final Map<UUID, class_2960> mobTypeIds = new HashMap<>();
    /**
     * Maps an owner UUID to that owner's conscripted mobs, which are the entities that carry the
     * added goals.
     */
    private static final Map<UUID, List<class_1308>> conscriptedMobs = new HashMap<>();
    /**
     * Maps an owner UUID to conscripted entities registered without goals; they are only pruned
     * and can cost souls.
     */
    private static final Map<UUID, List<class_1309>> otherConscriptedLiving = new HashMap<>();
    /**
     * Maps an owner UUID to the entity the owner last marked; getTargetedMob drops the entry
     * lazily once that entity is removed or dead.
     */
    private static final Map<UUID, class_1309> targetedMobs = new HashMap<>();
    /**
     * Holds the UUIDs of all tracked conscripts. It backs isConscripted and stops setTargetedMob
     * from aiming conscripts at one another.
     */
    private static final Set<UUID> conscriptedMobIds = new HashSet<>();
    /**
     * Holds the UUIDs of conscripts discarded by removeAllConscriptedMobs. tick consumes no soul
     * for a UUID found here and takes it out when it checks it.
     */
    private static final Set<UUID> suppressConsume = new HashSet<>();
    /**
     * Maps a conscript UUID to its owner UUID; getOwner reads it.
     */
    private static final Map<UUID, UUID> mobOwners = new HashMap<>();
    
    // Cached reflection fields for goal selector access
    private static Field goalSelectorField;
    private static Field targetSelectorField;
    
    static {
        // Looks both fields up by readable name first and, if either lookup throws, retries both
        // by intermediary name. A field that neither attempt found stays null, so its getter
        // returns null and setupConscriptedBehavior skips that selector.
        try {
            // Try to get the goal selector fields via reflection
            goalSelectorField = class_1308.class.getDeclaredField("goalSelector");
            goalSelectorField.setAccessible(true);
            targetSelectorField = class_1308.class.getDeclaredField("targetSelector");
            targetSelectorField.setAccessible(true);
        } catch (Exception e) {
            try {
                // Try intermediary names if the named ones don't work
                goalSelectorField = class_1308.class.getDeclaredField("field_6201");
                goalSelectorField.setAccessible(true);
                targetSelectorField = class_1308.class.getDeclaredField("field_6185");
                targetSelectorField.setAccessible(true);
            } catch (Exception e2) {
                ConscriptionBlade.LOGGER.error("Failed to get goal selector fields", e2);
            }
        }
    }
    
    /**
     * Does the same bookkeeping as restoreConscripted does for a mob, but with no null checks, so
     * a null mob throws once its UUID is read.
     */
    public static void addConscriptedMobWithSoul(UUID playerUuid, class_1308 mob, String soulId) {
        // store mob type id for this UUID so we can cleanly consume the soul on death
        try {
            class_2960 typeId = class_7923.field_41177.method_10221(mob.method_5864());
            mobTypeIds.put(mob.method_5667(), typeId);
        } catch (Exception ignored) {}
        conscriptedMobs.computeIfAbsent(playerUuid, k -> new ArrayList<>()).add(mob);
        conscriptedMobIds.add(mob.method_5667());
        mobOwners.put(mob.method_5667(), playerUuid);
        setupConscriptedBehavior(mob, playerUuid);
    }
    
    /**
     * The entity is tracked and owned but gets no AI goals, whatever its class.
     */
    public static void addConscriptedLivingWithSoul(UUID playerUuid, class_1309 living, String soulId) {
        // record mob type id for consumption semantics
        try {
            class_2960 typeId = class_7923.field_41177.method_10221(living.method_5864());
            mobTypeIds.put(living.method_5667(), typeId);
        } catch (Exception ignored) {}
        conscriptedMobIds.add(living.method_5667());
        mobOwners.put(living.method_5667(), playerUuid);
        otherConscriptedLiving.computeIfAbsent(playerUuid, k -> new ArrayList<>()).add(living);
    }
    
    /**
     * Drops every conscript of the player from the lists, the id set and the owner map, and
     * discards each one not already removed. The owner's target is forgotten too, while the type
     * ids stay in mobTypeIds.
     */
    public static void removeAllConscriptedMobs(UUID playerUuid) {
        List<class_1308> mobs = conscriptedMobs.remove(playerUuid);
        if (mobs != null) {
            for (class_1308 mob : mobs) {
                conscriptedMobIds.remove(mob.method_5667());
                mobOwners.remove(mob.method_5667());
                // Marks the UUID so that tick consumes no soul for this entity if it meets it.
                suppressConsume.add(mob.method_5667());
                // ensure entity removed (discard it directly instead of killing it)
                if (!mob.method_31481()) {
                    mob.method_31472();
                }
            }
        }
        List<class_1309> others = otherConscriptedLiving.remove(playerUuid);
        if (others != null) {
            for (class_1309 le : others) {
                conscriptedMobIds.remove(le.method_5667());
                mobOwners.remove(le.method_5667());
                suppressConsume.add(le.method_5667());
                if (!le.method_31481()) {
                    le.method_31472();
                }
            }
        }
        targetedMobs.remove(playerUuid);
    }
    
    /**
     * Records the target and at once points each live conscripted mob of the player at it;
     * conscripts that are not mobs get no target. A target that is itself conscripted, by any
     * owner, is ignored entirely and the previous target stays in place. A null target throws.
     */
    public static void setTargetedMob(UUID playerUuid, class_1308 target) {
        // Don't target other conscripted mobs
        if (conscriptedMobIds.contains(target.method_5667())) {
            return;
        }
        
        targetedMobs.put(playerUuid, target);
        List<class_1308> mobs = conscriptedMobs.get(playerUuid);
        if (mobs != null) {
            for (class_1308 conscript : mobs) {
                if (!conscript.method_31481()) {
                    conscript.method_5980(target);
                }
            }
        }
    }
    
    /**
     * Returns the stored target, or null when there is none. A stored target that is removed or
     * dead is also dropped from the map here, so ConscriptTargetGoal and tick see null from then
     * on.
     */
    public static class_1309 getTargetedMob(UUID playerUuid) {
        class_1309 target = targetedMobs.get(playerUuid);
        if (target != null && (target.method_31481() || target.method_29504())) {
            targetedMobs.remove(playerUuid);
            return null;
        }
        return target;
    }
    
    /**
     * True from registration until tick prunes the entity or removeAllConscriptedMobs drops it.
     */
    public static boolean isConscripted(class_1297 entity) {
        return conscriptedMobIds.contains(entity.method_5667());
    }
    
    /**
     * Null for entities never registered or already pruned.
     */
    public static UUID getOwner(class_1297 entity) {
        return mobOwners.get(entity.method_5667());
    }
    
    /**
     * When the player has a list, this returns the internal list itself, so changes to it change
     * tracking; for an unknown player it returns an immutable empty list.
     */
    public static List<class_1308> getConscriptedMobs(UUID playerUuid) {
        return conscriptedMobs.getOrDefault(playerUuid, Collections.emptyList());
    }
    
    /**
     * Reads the mob's goal selector through the cached field. It returns null if the field was
     * never found, and logs the exception and returns null if the read fails.
     */
    private static class_1355 getGoalSelector(class_1308 mob) {
        try {
            if (goalSelectorField == null) return null;
            return (class_1355) goalSelectorField.get(mob);
        } catch (Exception e) {
            ConscriptionBlade.LOGGER.error("Failed to get goal selector", e);
            return null;
        }
    }
    
    private static class_1355 getTargetSelector(class_1308 mob) {
        try {
            if (targetSelectorField == null) return null;
            return (class_1355) targetSelectorField.get(mob);
        } catch (Exception e) {
            ConscriptionBlade.LOGGER.error("Failed to get target selector", e);
            return null;
        }
    }
    
    /**
     * Adds a FollowOwnerGoal at priority 10 and replaces every target-selector goal with a single
     * ConscriptTargetGoal at priority 1. Each selector is changed only if it could be read.
     */
    private static void setupConscriptedBehavior(class_1308 mob, UUID ownerUuid) {
        // Skip Ender Dragon
        if (mob instanceof class_1510) {
            return;
        }
        
        class_1355 goalSelector = getGoalSelector(mob);
        class_1355 targetSelector = getTargetSelector(mob);
        
        if (goalSelector != null) {
            // Speed is 1.0, and 2.0 is the distance inside which the mob neither starts nor keeps
            // following; it is compared squared, as 4.0.
            goalSelector.method_6277(10, new FollowOwnerGoal(mob, ownerUuid, 1.0, 10.0F, 2.0F));
        }
        
        if (targetSelector != null) {
            // Clear existing targeting goals so the mob only follows the owner's target
            targetSelector.method_35113(goal -> true);
            targetSelector.method_6277(1, new ConscriptTargetGoal(mob, ownerUuid));
        }
    }
    
    /**
     * Moves the mob back to its owner. It runs only on a server world while the owner is online in
     * the same world.
     */
    public static class FollowOwnerGoal extends class_1352 {
        private final class_1308 mob;
        private final UUID ownerUuid;
        private final double speed;
        private final float maxDistance;
        private final float minDistance;
        /**
         * Set when the goal starts and cleared when it stops; the tick method relies on it being
         * non-null while the goal runs.
         */
        private class_1657 owner;
        /**
         * Counts down the ticks until the next choice between pathing and teleporting.
         */
        private int updateCountdownTicks;
        
        public FollowOwnerGoal(class_1308 mob, UUID ownerUuid, double speed, float maxDistance, float minDistance) {
            this.mob = mob;
            this.ownerUuid = ownerUuid;
            this.speed = speed;
            this.maxDistance = maxDistance;
            this.minDistance = minDistance;
            // Claims the movement and look controls, so other goals that need them do not run at
            // the same time.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        /**
         * Starts only when the owner is found, is at least minDistance away (2.0 gives 4.0
         * squared), and the mob has no live target, so fighting takes precedence over following.
         * The found owner is cached for the running goal.
         */
        @Override
        public boolean method_6264() {
            class_1657 player = this.findOwner();
            if (player == null) {
                return false;
            } else if (this.mob.method_5858(player) < (this.minDistance * this.minDistance)) {
                return false;
            } else if (this.mob.method_5968() != null && this.mob.method_5968().method_5805()) {
                return false;
            } else {
                this.owner = player;
                return true;
            }
        }
        
        /**
         * Continues while the owner is in the mob's world, navigation is not idle, and the mob is
         * still more than minDistance from the owner.
         */
        @Override
        public boolean method_6266() {
            if (this.owner == null || this.owner.method_37908() != this.mob.method_37908()) {
                return false;
            } else if (this.mob.method_5942().method_6357()) {
                return false;
            } else {
                return this.mob.method_5858(this.owner) > (this.minDistance * this.minDistance);
            }
        }
        
        /**
         * Starting at zero makes the first tick decrement to -1 and choose a path at once.
         */
        @Override
        public void method_6269() {
            this.updateCountdownTicks = 0;
        }
        
        @Override
        public void method_6270() {
            this.owner = null;
            this.mob.method_5942().method_6340();
        }
        
        /**
         * Keeps looking at the owner every tick. When the countdown reaches zero it resets to 10
         * and, unless either of the two checks on the mob holds, teleports if the squared distance
         * is at least 144 (12 blocks) and otherwise paths at the goal's speed. For example, a mob
         * 13 blocks away gives 169, which is at least 144, so it teleports.
         */
        @Override
        public void method_6268() {
            this.mob.method_5988().method_6226(this.owner, 10.0F, this.mob.method_5978());
            if (--this.updateCountdownTicks <= 0) {
                this.updateCountdownTicks = 10;
                if (!this.mob.method_60953() && !this.mob.method_5765()) {
                    if (this.mob.method_5858(this.owner) >= 144.0D) {
                        this.teleportToOwner();
                    } else {
                        this.mob.method_5942().method_6335(this.owner, this.speed);
                    }
                }
            }
        }
        
        /**
         * Moves the mob onto the owner's exact position.
         */
        private void teleportToOwner() {
            if (this.owner != null) {
                this.mob.method_5814(this.owner.method_23317(), this.owner.method_23318(), this.owner.method_23321());
            }
        }
        
        /**
         * Returns null off the server world or while the owner is in another world, so the goal
         * never starts there.
         */
        private class_1657 findOwner() {
            if (this.mob.method_37908() instanceof class_3218 world) {
                // Looks the owner up by UUID among the players on this world's server.
                class_1657 player = world.method_8503().method_3760().method_14602(this.ownerUuid);
                return player != null && player.method_37908() == world ? player : null;
            }
            return null;
        }
    }
    
    /**
     * Chases the target the mob already has and strikes it in melee once it is within 2 blocks, at
     * most once per 20 ticks.
     */
    public static class PursueTargetGoal extends class_1352 {
        private final class_1308 mob;
        private class_1309 target;
        private int attackCooldown;
        
        public PursueTargetGoal(class_1308 mob) {
            this.mob = mob;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        /**
         * Captures the mob's live target when it starts; later changes to the mob's own target do
         * not replace the captured one.
         */
        @Override
        public boolean method_6264() {
            class_1309 potentialTarget = this.mob.method_5968();
            if (potentialTarget != null && potentialTarget.method_5805()) {
                this.target = potentialTarget;
                return true;
            }
            return false;
        }
        
        @Override
        public boolean method_6266() {
            return this.target != null && this.target.method_5805() && !this.target.method_31481();
        }
        
        @Override
        public void method_6269() {
            this.attackCooldown = 0;
        }
        
        @Override
        public void method_6270() {
            this.target = null;
            this.mob.method_5942().method_6340();
        }
        
        @Override
        public void method_6268() {
            if (this.target == null) {
                return;
            }
            
            this.mob.method_5988().method_6226(this.target, 30.0F, 30.0F);
            double distanceSq = this.mob.method_5858(this.target);
            // The cooldown counts down on every tick, including while closing in, so a mob that
            // arrives after a long chase can strike at once.
            this.attackCooldown = Math.max(this.attackCooldown - 1, 0);
            
            // 4.0 is 2 blocks squared: beyond that the mob paths at speed 1.2, and inside it the
            // mob attacks.
            if (distanceSq > 4.0D) {
                this.mob.method_5942().method_6335(this.target, 1.2D);
            } else {
                if (this.attackCooldown <= 0) {
                    if (this.mob.method_37908() instanceof class_3218 world) {
                        this.mob.method_6121(world, this.target);
                    }
                    // The cooldown is reset even when the world is not a server world, so the wait
                    // applies either way.
                    this.attackCooldown = 20;
                }
            }
        }
    }

    // A simple goal that causes the conscripted mob to target the player's currently targeted mob
    public static class ConscriptTargetGoal extends class_1352 {
        private final class_1308 mob;
        private final UUID ownerUuid;

        public ConscriptTargetGoal(class_1308 mob, UUID ownerUuid) {
            this.mob = mob;
            this.ownerUuid = ownerUuid;
            // Claims only the target control, so it runs alongside goals that move the mob.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        /**
         * Starts only while the owner has a live, non-removed target recorded by setTargetedMob.
         */
        @Override
        public boolean method_6264() {
            class_1309 t = ConscriptedMobManager.getTargetedMob(ownerUuid);
            return t != null && t.method_5805() && !t.method_31481();
        }

        @Override
        public void method_6269() {
            class_1309 t = ConscriptedMobManager.getTargetedMob(ownerUuid);
            if (t != null) {
                // Directly set the mob's target
                mob.method_5980(t);
            }
        }

        /**
         * Reapplies the owner's current target on every tick, so a new setTargetedMob choice takes
         * over while the goal runs. It starts a path at speed 1.2 when navigation reports none in
         * progress, and clears the mob's own target once the owner's target is gone.
         */
        @Override
        public void method_6268() {
            class_1309 t = ConscriptedMobManager.getTargetedMob(ownerUuid);
            if (t != null && t.method_5805() && !t.method_31481()) {
                // Ensure the mob's current target matches
                if (mob.method_5968() != t) {
                    mob.method_5980(t);
                }
                // Ensure pathing to target
                if (!mob.method_5942().method_23966()) {
                    mob.method_5942().method_6335(t, 1.2D);
                }
            } else {
                // clear
                mob.method_5980(null);
            }
        }

        /**
         * Judged on the mob's own target rather than the owner's. tick clears that target once the
         * owner's target is gone, which ends the goal at the next check.
         */
        @Override
        public boolean method_6266() {
            // Continue while mob has a live, non-removed target
            class_1309 currentTarget = mob.method_5968();
            return currentTarget != null && currentTarget.method_5805() && !currentTarget.method_31481();
        }

        @Override
        public void method_6270() {
            mob.method_5980(null);
        }
    }
    
    // Goal that ignites a creeper when its target comes close
    public static class CreeperSwellGoalWrapper extends class_1352 {
        private final class_1548 creeper;
        private final UUID ownerUuid;
        
        public CreeperSwellGoalWrapper(class_1548 creeper, UUID ownerUuid) {
            this.creeper = creeper;
            this.ownerUuid = ownerUuid;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }
        
        /**
         * Starts when the creeper's live target is under 3 blocks away (9.0 squared) and keeps
         * running while it stays under 4 blocks (16.0). A target 3.5 blocks off (12.25) keeps a
         * running goal alive but would not start one.
         */
        @Override
        public boolean method_6264() {
            class_1309 target = creeper.method_5968();
            if (target != null && target.method_5805()) {
                double distSq = creeper.method_5858(target);
                return distSq < 9.0D; // Allow explosions within 3 blocks
            }
            return false;
        }
        
        /**
         * Ignites the creeper once at start; nothing in this goal undoes the ignition if the
         * target leaves range.
         */
        @Override
        public void method_6269() {
            // Let the normal explosion happen - no modification
            creeper.method_7004();
        }
        
        @Override
        public boolean method_6266() {
            class_1309 target = creeper.method_5968();
            return target != null && target.method_5805() && creeper.method_5858(target) < 16.0D;
        }
    }
    
    /**
     * For each owner, prunes conscripts that are dead or removed and consumes a soul only for
     * those destroyed for good and not marked in suppressConsume. It then gives each remaining mob
     * without a live target the owner's live target. The outer map is copied before iterating, but
     * the lists inside are shared and edited in place.
     */
    public static void tick(class_3218 world) {
        // Check for dead conscripted mobs and consume souls
        for (Map.Entry<UUID, List<class_1308>> entry : new HashMap<>(conscriptedMobs).entrySet()) {
            UUID playerUuid = entry.getKey();
            List<class_1308> mobs = entry.getValue();

                mobs.removeIf(mob -> {
                if (mob.method_29504() || mob.method_31481()) {
                    // Consume one soul matching this conscripted mob's type (use stored id)
                    class_2960 typeId = mobTypeIds.remove(mob.method_5667());
                    if (typeId != null) {
                        // suppressConsume.remove both tests the mark and clears it; because of
                        // short-circuiting, destroyed is only asked about unmarked entities.
                        if (!suppressConsume.remove(mob.method_5667()) && destroyed(mob)) {
                            consumeSoulOnDeath(world, playerUuid, typeId);
                        }
                    }
                    conscriptedMobIds.remove(mob.method_5667());
                    mobOwners.remove(mob.method_5667());
                    return true;
                }
                    return false;
                });
            
            // Ensure conscripted mobs follow targeted mob
            class_1309 target = getTargetedMob(playerUuid);
            for (class_1308 mob : mobs) {
                // Only set target if we have a live one and mob has no live target
                class_1309 mobTarget = mob.method_5968();
                if (mobTarget == null || !mobTarget.method_5805()) {
                    if (target != null && target.method_5805()) {
                        mob.method_5980(target);
                    }
                }
            }
        }
        // Also clean up non-mob conscripted living entities
        for (Map.Entry<UUID, List<class_1309>> entry : new HashMap<>(otherConscriptedLiving).entrySet()) {
            UUID playerUuid = entry.getKey();
            List<class_1309> list = entry.getValue();
            list.removeIf(le -> {
                if (le.method_29504() || le.method_31481()) {
                    class_2960 typeId = mobTypeIds.remove(le.method_5667());
                    if (typeId != null) {
                        if (!suppressConsume.remove(le.method_5667()) && destroyed(le)) consumeSoulOnDeath(world, playerUuid, typeId);
                    }
                    conscriptedMobIds.remove(le.method_5667());
                    mobOwners.remove(le.method_5667());
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Whether a dead or removed conscript is gone for good. One unloaded with its chunk has not died.
     */
    private static boolean destroyed(class_1297 entity) {
        // A null removal reason, as for an entity that has died but is not yet removed, counts as
        // destroyed; otherwise the reason's own flag decides.
        return entity.method_35048() == null || entity.method_35048().method_31486();
    }

    /**
     * The player is found by UUID on the server of the ticked world.
     */
    private static void consumeSoulOnDeath(class_3218 world, UUID ownerUuid, class_2960 typeId) {
        // Does nothing if the owner is offline. Blades in the main inventory are tried in order
        // until one loses a matching entry. An off-hand blade is tried only if none does, and the
        // search ends there whatever that attempt returns.
        if (typeId == null) return;
        // Try to locate the player to update their blade. We need to find the Player by UUID on the server.
        class_1657 player = world.method_8503().method_3760().method_14602(ownerUuid);
        if (player == null) return;

        // Search player's inventory for blade stacks and mutate killed mobs to remove one entry with typeId
        for (class_1799 stack : player.method_31548().method_67533()) {
            if (stack == null) continue;
            if (!(stack.method_7909() instanceof ConscriptionBladeItem)) continue;
            // mutate this stack's nbt; a blade without this soul type leaves the search going
            if (removeOneSoulFromStack(stack, typeId)) return;
        }
        // check off-hand
        class_1799 off = player.method_6079();
        if (off != null && off.method_7909() instanceof ConscriptionBladeItem) {
            removeOneSoulFromStack(off, typeId);
            return;
        }
    }

    /**
     * Removes the first KilledMobs entry whose string, or compound "id", equals typeId, and answers
     * whether one matched. If nothing matches, the stack is left as it was.
     */
    private static boolean removeOneSoulFromStack(class_1799 stack, class_2960 typeId) {
        // Reads the stack's custom data, defaulting to empty, so a blade without any yields an
        // empty list and no match. Edits go to a copy of the NBT that is written back only on a
        // match.
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        // A missing key gives a new empty list, so the loop does nothing.
        class_2499 killed = nbt.method_10554(ConscriptionBladeItem.KILLED_MOBS_KEY).orElse(new class_2499());
        String match = typeId.toString();
        // Example: with entries "minecraft:zombie", {id:"minecraft:skeleton"}, "minecraft:zombie"
        // and typeId minecraft:zombie, only index 0 is removed and two entries are left.
        for (int i = 0; i < killed.size(); i++) {
            class_2520 el = killed.get(i);
            // fast match: check string content
            boolean matches = false;
            if (el instanceof class_2519 s) {
                matches = s.comp_3831().equals(match);
            } else if (el instanceof class_2487 c) {
                String idStr = c.method_10558("id").orElse("");
                matches = idStr.equals(match);
            }
            if (matches) {
                // remove this entry
                killed.remove(i);
                nbt.method_10566(ConscriptionBladeItem.KILLED_MOBS_KEY, killed);
                // The edited copy is wrapped as a new component and set on the stack, since
                // changing the copy alone does not change the stack.
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                return true;
            }
        }
        return false;
    }

    private static boolean playerMessageCooldownShouldSend(class_1799 stack) {
        return false;
    }
}
