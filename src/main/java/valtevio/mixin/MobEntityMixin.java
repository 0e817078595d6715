package valtevio.mixin;

import valtevio.ConscriptedMobManager;

import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobEntityMixin {
	/**
	 * Verhindere, dass conscripted Mobs auf ihren Besitzer zielen oder andere
	 * conscripted Mobs desselben Besitzers aggressiv targeten.
	 */
	@Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
	private void conscription_blade$preventOwnerTargeting(class_1309 target, CallbackInfo ci) {
		// Has no side check. Non-conscripted mobs pass through unchanged.
		class_1308 self = (class_1308)(Object)this;
		if (ConscriptedMobManager.isConscripted(self)) {
			UUID ownerUuid = ConscriptedMobManager.getOwner(self);

			// 1) Besitzer nie targeten
			if (target instanceof class_1657 player && player.method_5667().equals(ownerUuid)) {
				// Cancelling keeps whatever target was set before this call.
				ci.cancel();
				return;
			}

			// 2) Zwei conscripted Mobs desselben Besitzers sollen sich nicht targeten
			if (target instanceof class_1308 targetMob && ConscriptedMobManager.isConscripted(targetMob)) {
				UUID targetOwner = ConscriptedMobManager.getOwner(targetMob);
				if (ownerUuid.equals(targetOwner)) {
					ci.cancel();
					return;
				}
			}
		}
	}
}
