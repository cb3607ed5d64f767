/*
 * Replaces the camera position that class_1140.method_4840 reads. When the camera's focused entity
 * is a class_1657 whose Pehkui base scale is above 1.5, the middle coordinate is capped at 2.75
 * above the player's method_23318 value. The other two coordinates are kept, and every other case
 * returns the camera position untouched.
 */
package com.example.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import virtuoel.pehkui.api.ScaleTypes;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public class SoundSystemListenerMixin {

    @Redirect(
            method = "method_4840",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4184;method_19326()Lnet/minecraft/class_243;"
            )
    )
    private class_243 randomsizemod$lowerSoundListenerForLargePlayers(class_4184 camera) {
        class_243 cameraPos = camera.method_19326();
        class_1297 focusedEntity = camera.method_19331();
        // instanceof is false for null, so a missing focus also falls back to the camera position.
        if (!(focusedEntity instanceof class_1657 player)) {
            return cameraPos;
        }

        float scale = ScaleTypes.BASE.getScaleData(player).getScale();
        if (scale <= 1.5F) {
            return cameraPos;
        }

        // Cap the listener height above the player's feet so large players still hear nearby sounds
        double maxListenerOffset = 2.75D;
        // Math.min only lowers the offset, never raises it. For example, with player 64 and camera
        // 70, the result is 64 + min(2.75, 6) = 66.75. A camera 1.6 above the player stays at 1.6.
        double adjustedY = player.method_23318() + Math.min(maxListenerOffset, cameraPos.field_1351 - player.method_23318());
        return new class_243(cameraPos.field_1352, adjustedY, cameraPos.field_1350);
    }
}
