/*
 * Lowers the float argument at local index 2 of class_1657.method_5747 on entry when the player's
 * Pehkui base scale is above 1. At scale 1 or below, the value is returned unchanged.
 */
package com.example.mixin;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import virtuoel.pehkui.api.ScaleTypes;

@Mixin(class_1657.class)
public abstract class PlayerEntityFallDamageMixin {

    @ModifyVariable(
            method = "method_5747",
            at = @At("HEAD"),
            argsOnly = true,
            index = 2
    )
    private float randomsizemod$reduceFallDamage(float damageMultiplier) {
        float size = ScaleTypes.BASE.getScaleData((class_1657) (Object) this).getScale();
        if (size <= 1.0F) return damageMultiplier;

        // For example, size 2.5 gives (1.5 / 1.5) * 0.5 = 0.5, and the reduction grows 0.5 for
        // every 1.5 of scale above 1.
        float reduction = Math.max(0.0F, (size - 1.0F) / 1.5F) * 0.5F;
        // Clamped at zero, so size 4 (reduction 1.0) turns a multiplier of 1.0 into 0.
        return Math.max(0.0F, damageMultiplier - reduction);
    }
}
