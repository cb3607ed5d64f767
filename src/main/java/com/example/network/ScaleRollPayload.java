/*
 * Defines a field-less payload under the identifier randomsizemod:player_scale_roll. Its codec is
 * built from the single shared INSTANCE.
 */
package com.example.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ScaleRollPayload() implements class_8710 {
    public static final class_8710.class_9154<ScaleRollPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("randomsizemod", "player_scale_roll"));

    public static final ScaleRollPayload INSTANCE = new ScaleRollPayload();

    public static final class_9139<class_9129, ScaleRollPayload> CODEC =
            class_9139.method_56431(INSTANCE);

    /**
     * Every instance returns the same ID constant.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
