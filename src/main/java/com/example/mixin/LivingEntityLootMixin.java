/*
 * Redirects the class_52.method_51880 call inside class_1309.method_16077 so every stack it yields
 * goes to RandomSizeMod.emitScaledLoot with the entity, which then decides what reaches the
 * original consumer. Context and seed are passed through unchanged.
 */
package com.example.mixin;

import com.example.RandomSizeMod;

import java.util.function.Consumer;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1309.class)
public abstract class LivingEntityLootMixin {

    @Redirect(
            method = "method_16077",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_52;method_51880(Lnet/minecraft/class_8567;JLjava/util/function/Consumer;)V"
            )
    )
    private void randomsizemod$scaleMobLoot(class_52 lootTable,
                                            class_8567 context,
                                            long seed,
                                            Consumer<class_1799> consumer) {
        // The cast through Object is needed because this mixin class is not a class_1309 subtype
        // at compile time.
        class_1309 entity = (class_1309) (Object) this;
        lootTable.method_51880(context, seed, stack ->
                RandomSizeMod.emitScaledLoot(entity, stack, consumer)
        );
    }
}
