// The stand-in host's game (it plays Minecraft's part, loaded through the Mixin class loader): a
// server with a flat world and two players, Steve (level 4, the client's player) and Alex (level 0),
// driven by lines of input. See the README for the lines it takes.
package host;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1140;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_52;
import net.minecraft.class_5134;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

import virtuoel.pehkui.api.ScaleTypes;

public final class Game {
    private static final Map<String, Integer> PERMISSION_LEVELS = Map.of("Steve", 4, "Alex", 0);
    private static final Map<String, class_1299<?>> MOBS = Map.of(
            "zombie", new class_1299<>("zombie", class_1308::new, new class_52(new class_1792("rotten_flesh"), 2)),
            "cat", class_1299.field_16281,
            "ender_dragon", new class_1299<>("ender_dragon", class_1510::new, null),
            "wither", new class_1299<>("wither", class_1528::new, null));

    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = new class_3218();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_310 client;

    private Game() {
        for (String name : List.of("Steve", "Alex")) {
            server.method_3760().method_14571().add(newPlayer(name, offlineUuid(name)));
        }
        class_638 clientWorld = new class_638();
        class_746 clientPlayer = new class_746(clientWorld, "Steve", offlineUuid("Steve"));
        clientPlayer.method_5808(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        client = new class_310(clientWorld, clientPlayer);
    }

    public static void run(Path gameDir, List<String> mainEntrypoints, List<String> clientEntrypoints, InputStream input) throws Exception {
        FabricLoader.start(gameDir);
        Game game = new Game();
        for (String name : mainEntrypoints) {
            ((ModInitializer) entrypoint(name)).onInitialize();
        }
        for (String name : clientEntrypoints) {
            ((ClientModInitializer) entrypoint(name)).onInitializeClient();
        }
        // Commands are registered once, after every initializer; Fabric fires this callback again
        // whenever the server rebuilds its commands, such as on a data pack reload.
        CommandRegistrationCallback.EVENT.invoker().register(game.dispatcher, new class_7157() { }, class_2170.class_5364.INTEGRATED);
        game.server.method_3760().method_14571().forEach(game.world::method_8649);

        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (!line.isBlank()) {
                try {
                    game.handle(line.trim(), line.trim().split("\\s+"));
                } catch (Exception exception) {
                    System.out.println("error: " + exception.getMessage());
                }
            }
        }
    }

    private static Object entrypoint(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    /** Offline-mode UUIDs, as an integrated server gives them. */
    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private class_3222 newPlayer(String name, UUID uuid) {
        class_3222 player = new class_3222(world, name, uuid);
        player.method_5808(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        return player;
    }

    private void handle(String line, String[] words) throws Exception {
        if (words.length > 1 && words[1].startsWith("/")) {
            class_3222 player = player(words[0]);
            class_2168 source = new class_2168(server, player, PERMISSION_LEVELS.get(words[0]));
            System.out.println("result " + dispatcher.execute(line.substring(line.indexOf('/') + 1), source));
            return;
        }
        switch (words[0]) {
            case "tick" -> {
                // Each step fires only the END tick events, the server's then the client's, on
                // this one thread; Fabric also fires the START events, and the game runs its
                // integrated server on a thread of its own.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "die" -> {
                class_3222 oldPlayer = player(words[1]);
                oldPlayer.method_5768();
                class_3222 newPlayer = newPlayer(words[1], oldPlayer.method_5667());
                // Only COPY_FROM fires on respawn here, with alive false as after a death; Fabric
                // also fires ServerPlayerEvents.AFTER_RESPAWN, which this host never invokes.
                ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, newPlayer, false);
                List<class_3222> players = server.method_3760().method_14571();
                players.set(players.indexOf(oldPlayer), newPlayer);
                world.method_8649(newPlayer);
            }
            case "spawn" -> {
                class_1299<?> type = MOBS.get(words[1]);
                if (type == null) {
                    throw new IllegalArgumentException("no mob " + words[1]);
                }
                class_1297 mob = type.method_5883(world);
                class_3222 steve = player("Steve");
                mob.method_5808(steve.method_23317(), steve.method_23318(), steve.method_23321(), 0.0F, 0.0F);
                world.method_8649(mob);
                System.out.println(mob + " scale " + ScaleTypes.BASE.getScaleData(mob).getScale());
            }
            case "scale" -> ScaleTypes.BASE.getScaleData(living(words[1])).setScale(Float.parseFloat(words[2]));
            case "kill" -> living(words[1]).method_5768();
            case "break" -> {
                class_3222 player = player(words[1]);
                class_2338 pos = new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                int before = world.brokenBlockCount();
                class_2680 state = world.method_8320(pos);
                if (state.method_26214(world, pos) >= 0.0F && world.method_8651(pos, player.method_7305(state), player)) {
                    // Only the AFTER event fires; Fabric's BEFORE event, which can cancel a break,
                    // and its CANCELED event are never invoked here.
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
                }
                System.out.println((world.brokenBlockCount() - before) + " blocks turned to air");
            }
            case "fall" -> player(words[1]).method_5747(Float.parseFloat(words[2]), 1.0F, new class_1282());
            case "exhaust" -> player(words[1]).method_7322(Float.parseFloat(words[2]));
            case "status" -> {
                class_1309 entity = living(words[1]);
                System.out.println(entity + " BASE " + ScaleTypes.BASE.getScaleData(entity).getScale()
                        + " JUMP_HEIGHT " + ScaleTypes.JUMP_HEIGHT.getScaleData(entity).getScale()
                        + " MOTION " + ScaleTypes.MOTION.getScaleData(entity).getScale()
                        + " health " + entity.method_6032() + "/" + entity.method_6063()
                        + " attack " + (float) entity.method_5996(class_5134.field_23721).method_6194());
            }
            case "render" -> {
                class_332 context = new class_332(427, 240);
                class_9779 tickCounter = new class_9779(0.0F);
                new class_329().method_1736(context, tickCounter);
                HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
            }
            case "listener" -> new class_1140().method_4840(new class_4184(client.field_1724));
            default -> System.out.println("error: unknown input: " + line);
        }
    }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    /** A player by name, or any living entity by its id. */
    private class_1309 living(String nameOrId) {
        if (!nameOrId.chars().allMatch(Character::isDigit)) {
            return player(nameOrId);
        }
        if (world.method_8469(Integer.parseInt(nameOrId)) instanceof class_1309 living) {
            return living;
        }
        throw new IllegalArgumentException("no living entity " + nameOrId);
    }
}
