/*
 * Calls ConscriptedMobManager.tick once for each server world, injected at the tail of that
 * world's tick method so it runs after the world's own tick work.
 */
package valtevio.mixin;

import valtevio.ConscriptedMobManager;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerWorldMixin {
	/**
	 * Tick conscripted mobs every server world tick
	 */
	@Inject(method = "method_18765", at = @At("TAIL"))
	private void conscription_blade$tickConscriptedMobs(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
		// Passes the world itself, so the manager is ticked separately for each dimension.
		class_3218 world = (class_3218)(Object)this;

		// Tick the conscripted mobs
		ConscriptedMobManager.tick(world);
	}
}
