// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec and
// delivers what decodes to the client, when the player is the client's own.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        send(player, payload.method_56479(), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void send(class_3222 player, class_8710.class_9154<T> id, class_8710 payload) {
        class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playS2C().codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered for play S2C");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, (T) payload);
        System.out.println("payload " + id + " sent to " + player.method_5477().getString());
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.deliver(codec.decode(buf));
        }
    }
}
