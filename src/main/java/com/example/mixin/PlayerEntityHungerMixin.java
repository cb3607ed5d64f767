/*
 * Scales the float argument of class_1657.method_7322 on entry by 1/sqrt(scale) for players whose
 * Pehkui base scale is above 1. Players at scale 1 or smaller keep the original value.
 */
package com.example.mixin;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import virtuoel.pehkui.api.ScaleTypes;

@Mixin(class_1657.class)
public class PlayerEntityHungerMixin {

    @ModifyVariable(
            method = "method_7322",
            at = @At("HEAD"),
            argsOnly = true
    )
    private float randomsizemod$reduceExhaustionForLargePlayers(float exhaustion) {
        class_1657 player = (class_1657) (Object) this;
        float scale = ScaleTypes.BASE.getScaleData(player).getScale();

        if (scale <= 1.0F) {
            return exhaustion;
        }

        // For example, scale 4 gives 1 / 2 = 0.5. The 0.18 floor takes over above a scale of about
        // 30.86, where 1 / 0.18² is reached.
        float multiplier = Math.max(0.18F, 1.0F / (float) Math.sqrt(scale));
        return exhaustion * multiplier;
    }
}
