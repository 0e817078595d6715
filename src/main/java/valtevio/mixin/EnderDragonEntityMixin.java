/*
 * Limits what a conscripted ender dragon can affect, using two injections at the head of dragon
 * methods. One prunes the entity list passed to a method taking a world and a list, so only the
 * owner's marked mob stays in it. The other makes a block-box method return false for conscripted
 * dragons. Both return early on the client and for dragons the manager doesn't track, leaving
 * vanilla behaviour unchanged.
 */
package valtevio.mixin;

import valtevio.ConscriptedMobManager;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1510.class)
public abstract class EnderDragonEntityMixin {
	/**
	 * Conscripted Enderdrache darf Besitzer und eigene Summons nicht treffen; nur das markierte Ziel wird beschädigt
	 */
	@Inject(method = "method_6827", at = @At("HEAD"))
	private void conscription_blade$filterAllyDamage(class_3218 world, List<?> entities, CallbackInfo ci) {
		class_1510 self = (class_1510)(Object)this;
		if (self.method_37908().field_9236) return;
		if (!ConscriptedMobManager.isConscripted(self)) return;
		UUID ownerUuid = ConscriptedMobManager.getOwner(self);
		if (ownerUuid == null) return;
		class_1309 marked = ConscriptedMobManager.getTargetedMob(ownerUuid);

		// Removing items through the iterator edits the very list the original method then runs
		// with. Non-living elements are never removed; for example, [owner, marked zombie, cow] is
		// reduced to [marked zombie].
		Iterator<?> it = entities.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof class_1309 living) {
				// Owner niemals treffen
				if (living instanceof class_1657 player && player.method_5667().equals(ownerUuid)) {
					it.remove();
					continue;
				}
				// Eigene Summons nicht treffen
				if (living instanceof class_1308 targetMob && ConscriptedMobManager.isConscripted(targetMob)) {
					UUID targetOwner = ConscriptedMobManager.getOwner(targetMob);
					if (ownerUuid.equals(targetOwner)) {
						it.remove();
						continue;
					}
				}
				// Nur Targeted Enemy darf beschädigt werden; andere Mobs ignorieren
				if (marked == null) {
					// kein Ziel markiert: niemanden beschädigen
					it.remove();
					continue;
				}
				// Compares by reference, so only the exact entity instance the manager returned
				// survives.
				if (living != marked) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Von Conscripted Dragons ausgehend keine Blöcke zerstören lassen
	 */
	@Inject(method = "method_6821", at = @At("HEAD"), cancellable = true)
	private void conscription_blade$noBlockGrief(class_3218 world, class_238 box, CallbackInfoReturnable<Boolean> cir) {
		class_1510 self = (class_1510)(Object)this;
		if (self.method_37908().field_9236) return;
		if (ConscriptedMobManager.isConscripted(self)) {
			// Because the injection is cancellable, setting a return value skips the original
			// method and returns false.
			cir.setReturnValue(false);
		}
	}
}
