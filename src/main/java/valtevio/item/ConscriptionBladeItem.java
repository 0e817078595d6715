/*
 * Turns mob kills into stored souls that can be summoned as allies and later dismissed. The death
 * hook calls addKilledMob, which appends a compound entry to the KilledMobs list in the stack's
 * component data; the list is capped at MAX_STORED_MOBS. getKilledMobs decodes that list into
 * StoredSoul objects, which both summonMobs and the tooltip read. Using the item flips between
 * summonMobs and unsummonMobs according to the stored Summoned flag. Every write goes through
 * setNbt, and the owner of each conscript, along with their marked target, is kept in
 * ConscriptedMobManager under the player's UUID.
 */
package valtevio.item;

import valtevio.ConscriptedMobManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

/**
 * Conscription Blade
 *
 * Captures the souls of killed mobs.
 * - Hit a mob to mark it as the target that all conscripts will attack
 * - Right-click to summon/dismiss conscripted mobs
 * - Conscripts will not attack their conscripting player
 * - Maximum 10 stored souls
 */
public class ConscriptionBladeItem extends class_1792 {
	/**
	 * Both values go to the settings call in the constructor, together with the class_9886
	 * constant.
	 */
	private static final float EXTRA_DAMAGE = 8.0F;
	private static final float ATTACK_SPEED = -2.4F;

	/**
	 * Public so other code can read the same keys; KilledMobs holds the soul list and Summoned
	 * holds the toggle that use() reads and writes.
	 */
	public static final String KILLED_MOBS_KEY = "KilledMobs";
	public static final String SUMMONED_KEY = "Summoned";
	/**
	 * Both addKilledMob overloads silently ignore a kill once the raw list already holds this many
	 * entries, and the tooltip shows its count out of this number.
	 */
	public static final int MAX_STORED_MOBS = 10;

	public ConscriptionBladeItem(class_1792.class_1793 settings) {
		super(settings.method_66333(
			class_9886.field_52590,
			EXTRA_DAMAGE,
			ATTACK_SPEED
		));
	}

	/**
	 * Returns true for every stack, no matter what it holds.
	 */
	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}

	/**
	 * Hitting a mob with the Conscription Blade marks it as the target
	 * for all conscripted mobs.
	 */
	@Override
	public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		// Only on server side
		if (attacker.method_37908().field_9236) return;

		// Mark the target for conscripted mobs
		if (attacker instanceof class_1657 player && target instanceof class_1308 mob) {
			// Only a player hitting a class_1308 marks a target, keyed by the player's UUID, so
			// hitting any other living entity marks nothing.
			ConscriptedMobManager.setTargetedMob(player.method_5667(), mob);
			player.method_7353(
				class_2561.method_43470("Target marked: " + target.method_5477().getString())
					.method_27692(class_124.field_1061),
				true
			);
		}
	}

	/**
	 * On the server this toggles between summoning and dismissing; the client branch does nothing
	 * and returns the same result.
	 */
	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);

		if (!world.field_9236 && world instanceof class_3218 serverWorld) {
			class_2487 nbt = getNbt(stack);
			// A missing flag reads as false, so a fresh blade summons first.
			boolean isSummoned = nbt.method_10577(SUMMONED_KEY).orElse(false);

			if (isSummoned) {
				unsummonMobs(serverWorld, user, stack, nbt);
				user.method_7353(
					class_2561.method_43470("Conscripts dismissed!")
						.method_27692(class_124.field_1080),
					true
				);
			} else {
				// Clean up lingering "Summoned Soul" entities nearby before summoning again
				cleanupStraySummons(serverWorld, user);
				// summonMobs sets Summoned only when at least one entity spawned, so a blade with
				// no souls stays in summon mode and tries again on the next use.
				int summoned = summonMobs(serverWorld, user, stack, nbt);
				if (summoned > 0) {
					user.method_7353(
						class_2561.method_43470("Summoned " + summoned + " conscripts!")
							.method_27692(class_124.field_1060),
						true
					);
				} else {
					user.method_7353(
						class_2561.method_43470("No souls to conscript. Kill mobs with this blade first!")
							.method_27692(class_124.field_1054),
						true
					);
				}
			}

			// Plays after either branch, so summoning, dismissing and an empty summon all make the
			// same sound.
			world.method_43128(
				null,
				user.method_23317(),
				user.method_23318(),
				user.method_23321(),
				class_3417.field_14858,
				class_3419.field_15248,
				1.0f,
				1.0f
			);
		}

		return class_1269.field_5812;
	}

	/**
	 * Falls back to the supplied default component when the stack has none, so callers always get
	 * a compound and never have to check for null.
	 */
	private class_2487 getNbt(class_1799 stack) {
		class_9279 component = stack.method_58695(
			class_9334.field_49628,
			class_9279.field_49302
		);
		return component.method_57461();
	}

	/**
	 * Replaces the stack's whole component with the given compound, so every mutating method
	 * reads, edits and then writes back the full compound.
	 */
	private void setNbt(class_1799 stack, class_2487 nbt) {
		stack.method_57379(
			class_9334.field_49628,
			class_9279.method_57456(nbt)
		);
	}

	/**
	 * Builds one entry per kill, holding the entity id, a random soul id and an item id for each
	 * occupied slot. For example, a zombie holding an iron sword gives {id:"minecraft:zombie",
	 * soul:<uuid>, mainhand:"minecraft:iron_sword"}.
	 */
	public void addKilledMob(class_1799 stack, class_1308 mob) {
		class_2487 nbt = getNbt(stack);
		// A missing list becomes a new empty list, so the first kill creates the key.
		class_2499 killedMobs = nbt.method_10554(KILLED_MOBS_KEY).orElse(new class_2499());

		// At 10 entries the call does nothing and shows no message.
		if (killedMobs.size() < MAX_STORED_MOBS) {
			class_2960 id = class_7923.field_41177.method_10221(mob.method_5864());
			class_2487 entry = new class_2487();
			entry.method_10582("id", id.toString());
			// A fresh UUID per entry keeps two kills of the same type apart; summonMobs passes it
			// to the manager.
			entry.method_10582("soul", UUID.randomUUID().toString());
			// Save equipment regardless of death source
			putItemId(entry, "mainhand", mob.method_6047());
			putItemId(entry, "offhand", mob.method_6079());
			putItemId(entry, "head", mob.method_6118(class_1304.field_6169));
			putItemId(entry, "chest", mob.method_6118(class_1304.field_6174));
			putItemId(entry, "legs", mob.method_6118(class_1304.field_6172));
			putItemId(entry, "feet", mob.method_6118(class_1304.field_6166));
			killedMobs.add(entry);
			nbt.method_10566(KILLED_MOBS_KEY, killedMobs);
			setNbt(stack, nbt);
		}
	}

	/**
	 * Empty or null stacks write no key, so an entry has slot keys only for slots that held
	 * something; equipFromId treats a missing key as "".
	 */
	private void putItemId(class_2487 into, String key, class_1799 stack) {
		if (stack != null && !stack.method_7960()) {
			class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
			if (itemId != null) {
				into.method_10582(key, itemId.toString());
			}
		}
	}

	/**
	 * Type-only variant, so the entry has no slot keys and a summon leaves the spawned entity's
	 * equipment untouched.
	 */
	public void addKilledMob(class_1799 stack, class_1299<?> entityType) {
		class_2487 nbt = getNbt(stack);
		class_2499 killedMobs = nbt.method_10554(KILLED_MOBS_KEY).orElse(new class_2499());

		if (killedMobs.size() < MAX_STORED_MOBS) {
			class_2960 id = class_7923.field_41177.method_10221(entityType);
			class_2487 entry = new class_2487();
			entry.method_10582("id", id.toString());
			entry.method_10582("soul", UUID.randomUUID().toString());
			// No equipment info available for non-mob entries
			killedMobs.add(entry);
			nbt.method_10566(KILLED_MOBS_KEY, killedMobs);
			setNbt(stack, nbt);
		}
	}

	// Stored entry with type and remembered equipment info
	public static class StoredSoul {
		public final class_1299<?> type;
		/**
		 * Holds the whole stored entry, id and soul keys included, but only the six slot keys are
		 * read from it; legacy entries get an empty compound.
		 */
		public final class_2487 equipment; // keys: mainhand, offhand, head, chest, legs, feet
		/**
		 * Empty for legacy string entries, which have no soul key.
		 */
		public final String soulId;
		public StoredSoul(class_1299<?> type, class_2487 equipment, String soulId) {
			this.type = type;
			this.equipment = equipment;
			this.soulId = soulId;
		}
	}

	/**
	 * Decodes entries in list order and skips any whose id is empty or whose registry lookup
	 * returns null. The result can therefore be shorter than the raw list that the cap counts.
	 */
	public List<StoredSoul> getKilledMobs(class_1799 stack) {
		List<StoredSoul> souls = new ArrayList<>();
		class_2487 nbt = getNbt(stack);
		class_2499 killedMobs = nbt.method_10554(KILLED_MOBS_KEY).orElse(new class_2499());

		for (int i = 0; i < killedMobs.size(); i++) {
			class_2520 element = killedMobs.get(i);
			// New format: compound with id + optional equipment
			if (element instanceof class_2487 entry) {
				String idStr = entry.method_10558("id").orElse("");
				if (!idStr.isEmpty()) {
					class_2960 id = class_2960.method_60654(idStr);
					class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, id);
					class_1299<?> type = class_7923.field_41177.method_29107(key);
					if (type != null) {
						String soulId = entry.method_10558("soul").orElse("");
						souls.add(new StoredSoul(type, entry, soulId));
					}
				}
				// Stops a compound entry from also falling into the string branch below.
				continue;
			}

			// Legacy format: plain entity id string
			if (element instanceof class_2519 string) {
				// Legacy entries are bare id strings; they become souls with no equipment and an
				// empty soul id.
				String idStr = string.comp_3831();
				class_2960 id = class_2960.method_60654(idStr);
				class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, id);
				class_1299<?> type = class_7923.field_41177.method_29107(key);
				if (type != null) {
					souls.add(new StoredSoul(type, new class_2487(), ""));
				}
			}
		}
		return souls;
	}

	/**
	 * Each absent slot key reads as "", and equipFromId ignores it, so only remembered slots are
	 * filled.
	 */
	private void applyRememberedEquipment(class_1308 mob, class_2487 equipment) {
		if (equipment == null) return;
		equipFromId(mob, class_1304.field_6173, equipment.method_10558("mainhand").orElse(""));
		equipFromId(mob, class_1304.field_6171, equipment.method_10558("offhand").orElse(""));
		equipFromId(mob, class_1304.field_6169, equipment.method_10558("head").orElse(""));
		equipFromId(mob, class_1304.field_6174, equipment.method_10558("chest").orElse(""));
		equipFromId(mob, class_1304.field_6172, equipment.method_10558("legs").orElse(""));
		equipFromId(mob, class_1304.field_6166, equipment.method_10558("feet").orElse(""));
	}

	/**
	 * Puts a new stack of the stored item in the slot; only the item id was saved, so nothing else
	 * about the original stack is carried over.
	 */
	private void equipFromId(class_1308 mob, class_1304 slot, String idStr) {
		if (idStr == null || idStr.isEmpty()) return;
		class_2960 id = class_2960.method_60654(idStr);
		class_1792 item = class_7923.field_41178.method_63535(id);
		if (item != null) {
			mob.method_5673(slot, new class_1799(item));
		}
	}

	/**
	 * Spawns one entity per decoded soul, placed on a random circle around the user. Class_1308
	 * types spawn 2 to 4 blocks away at the user's height; other living types spawn 4 to 8 blocks
	 * away and one block higher. Types that create no living entity are skipped and not counted.
	 * Souls stay stored, so the same set can be summoned again after a dismissal.
	 */
	private int summonMobs(class_3218 world, class_1657 user, class_1799 stack, class_2487 nbt) {
		List<StoredSoul> souls = getKilledMobs(stack);
		int summoned = 0;

		for (StoredSoul soul : souls) {
			class_1297 entity = soul.type.method_5883(world, class_3730.field_16471);

			if (entity instanceof class_1308 mob) {
				// Position around player
				double angle = Math.random() * 2.0 * Math.PI;
				// Math.random() is in [0,1), so the distance is in [2,4); for example, angle 0
				// with 0.5 gives distance 3 and an offset of (+3, 0) on x and z.
				double distance = 2.0 + Math.random() * 2.0;
				double x = user.method_23317() + Math.cos(angle) * distance;
				double z = user.method_23321() + Math.sin(angle) * distance;

				mob.method_5814(x, user.method_23318(), z);

				// Make it look special
				mob.method_5665(class_2561.method_43470("Summoned Soul").method_27692(class_124.field_1064));
				mob.method_5880(true);

				// Apply identical equipment as remembered
				applyRememberedEquipment(mob, soul.equipment);

				// The entity is spawned into the world before it is registered with the manager.
				world.method_8649(mob);
				// Register with the conscript manager under the owner's UUID
				ConscriptedMobManager.addConscriptedMobWithSoul(user.method_5667(), mob, soul.soulId);
				summoned++;
			} else if (entity instanceof class_1309 living) {
				// Non-mob livings use a wider offset radius
				double angle = Math.random() * 2.0 * Math.PI;
				double distance = 4.0 + Math.random() * 4.0;
				double x = user.method_23317() + Math.cos(angle) * distance;
				double z = user.method_23321() + Math.sin(angle) * distance;
				living.method_5814(x, user.method_23318() + 1.0, z);
				living.method_5665(class_2561.method_43470("Summoned Soul").method_27692(class_124.field_1064));
				living.method_5880(true);
				world.method_8649(living);
				ConscriptedMobManager.addConscriptedLivingWithSoul(user.method_5667(), living, soul.soulId);
				summoned++;
			}
		}

		// The flag is set only after a summon that produced something, so use() dismisses only
		// when conscripts were actually spawned.
		if (summoned > 0) {
			nbt.method_10556(SUMMONED_KEY, true);
			setNbt(stack, nbt);
		}

		return summoned;
	}

	// Removes any leftover "Summoned Soul" entities near the player
	private void cleanupStraySummons(class_3218 world, class_1657 user) {
		// The box grows 256 blocks in every direction. Matching uses the literal name text, so it
		// must stay identical to the name set in summonMobs. Conscripts the manager tracks, of
		// any owner, are not strays and stay.
		class_238 box = user.method_5829().method_1014(256.0D);
		// Scans every entity in the enlarged box except the user, and checks only living entities
		// that are still alive.
		for (class_1297 e : world.method_8335(user, box)) {
			if (e instanceof class_1309 living && living.method_5805()) {
				class_2561 name = living.method_5797();
				if (name != null && "Summoned Soul".equals(name.getString()) && !ConscriptedMobManager.isConscripted(living)) {
					living.method_31472();
				}
			}
		}
	}

	/**
	 * Clears every conscript tracked for this player, whichever blade summoned it, but resets the
	 * flag on this stack only; the stored souls are kept.
	 */
	private void unsummonMobs(class_3218 world, class_1657 user, class_1799 stack, class_2487 nbt) {
		// Remove all tracked conscripts for this player
		ConscriptedMobManager.removeAllConscriptedMobs(user.method_5667());

		nbt.method_10556(SUMMONED_KEY, false);
		setNbt(stack, nbt);
	}

	/**
	 * Always adds the three fixed hint lines; the count line appears only when at least one entry
	 * decodes, and uses the decoded count.
	 */
	@Override
	public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
							  Consumer<class_2561> textConsumer, class_1836 type) {
		textConsumer.accept(class_2561.method_43470("Kill mobs to conscript their souls").method_27692(class_124.field_1080));
		textConsumer.accept(class_2561.method_43470("Right-click to summon/unsummon").method_27692(class_124.field_1080));
		textConsumer.accept(class_2561.method_43470("Hit mobs to mark them as targets").method_27692(class_124.field_1061));

		List<StoredSoul> souls = getKilledMobs(stack);
		int count = souls.size();

		if (count > 0) {
			textConsumer.accept(class_2561.method_43470("Stored souls: " + count + "/" + MAX_STORED_MOBS)
				.method_27692(class_124.field_1064));
		}
	}
}
