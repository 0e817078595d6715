package valtevio.mixin;

import valtevio.ConscriptedMobManager;

import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1528.class)
public abstract class WitherEntityMixin {
	/**
	 * Withers dürfen nur ihren markierten Zielmob beschießen; Besitzer und eigene Summons sind Tabu
	 */
	@Inject(method = "method_6878", at = @At("HEAD"), cancellable = true)
	private void conscription_blade$restrictTargets(int headIndex, class_1309 target, CallbackInfo ci) {
		// Cancelling at HEAD drops only this one skull shot for this head index.
		class_1528 self = (class_1528)(Object)this;
		if (self.method_37908().field_9236) return;
		if (!ConscriptedMobManager.isConscripted(self)) return;
		UUID ownerUuid = ConscriptedMobManager.getOwner(self);
		if (ownerUuid == null) return;

		// Owner nie treffen
		if (target instanceof class_1657 player && player.method_5667().equals(ownerUuid)) {
			ci.cancel();
			return;
		}

		// Nur markierter Gegnermob erlaubt; kein Ziel -> kein Schuss
		class_1309 marked = ConscriptedMobManager.getTargetedMob(ownerUuid);
		if (marked == null) {
			ci.cancel();
			return;
		}

		// Conscripted Summons niemals beschießen
		if (target instanceof class_1308 targetMob && ConscriptedMobManager.isConscripted(targetMob)) {
			ci.cancel();
			return;
		}

		// Nur das markierte Ziel darf beschossen werden; alles andere wird abgebrochen
		if (target != marked) {
			ci.cancel();
		}
	}
}
