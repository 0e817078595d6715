package valtevio.mixin;

import valtevio.ConscriptedMobManager;
import valtevio.item.ConscriptionBladeItem;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
	/**
	 * Detect mob deaths and add them to the Conscription Blade if possible
	 */
	@Inject(method = "method_6078", at = @At("HEAD"))
	private void conscription_blade$onDeath(class_1282 source, CallbackInfo ci) {
		// Injected at HEAD, so a dying conscript is still registered when checked below.
		class_1309 self = (class_1309)(Object)this;

		// Only process on server side
		if (self.method_37908().field_9236) {
			return;
		}

		// Handle both regular mobs and Ender Dragons
		if (self instanceof class_1308 || self instanceof class_1510) {
			// Check if this mob was conscripted - if so, don't add to blade
			if (self instanceof class_1308 mob && ConscriptedMobManager.isConscripted(mob)) {
				return;
			}

			// Get the attacker
			if (source.method_5529() instanceof class_1657 player) {
				// Any kill credited to the player counts, as long as the blade is in the main hand
				// at that moment.
				class_1799 mainHand = player.method_6047();

				// Check if player is holding the conscription blade
				if (mainHand.method_7909() instanceof ConscriptionBladeItem bladeItem) {
					// Add the killed mob to the blade (regular mobs have equipment)
					if (self instanceof class_1308 mob) {
						bladeItem.addKilledMob(mainHand, mob);
					} else if (self instanceof class_1510) {
						// Ender Dragons do not carry equipment, just track the type
						bladeItem.addKilledMob(mainHand, self.method_5864());
					}

					// Sent even when the blade is full and nothing was stored.
					player.method_7353(
						class_2561.method_43470("Soul captured: " + self.method_5477().getString())
							.method_27692(class_124.field_1064),
						true
					);
				}
			}
		}
	}
}
