/*
 * Client-only hook that skips class_329.method_1736 entirely while
 * RandomSizeModClient.isRollHudVisible() returns true. It runs normally otherwise.
 */
package com.example.mixin.client;

import com.example.RandomSizeModClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudCrosshairMixin {

    /**
     * cancellable = true is required for ci.cancel() to be permitted. Cancelling at HEAD skips the
     * whole body.
     */
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void randomsizemod$hideCrosshairDuringScaleRoll(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (RandomSizeModClient.isRollHudVisible()) {
            ci.cancel();
        }
    }
}
