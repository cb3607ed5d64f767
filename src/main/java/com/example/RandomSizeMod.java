/*
 * Gives players and loaded non-player mobs random sizes through Pehkui scale data, and adds
 * size-based area mining and loot multiplication. Each new player size is either a rigged value or
 * a weighted random roll. It is queued per UUID in pendingPlayerScales, and
 * tickPendingPlayerScales sends a roll payload, counts down the delay, then applies the size
 * together with two attribute bases, jump and motion scale, and optional effects. Mobs are scaled
 * as soon as they load. The commands set up in onInitialize reroll, rig, toggle flags and print
 * values, all through the same instance fields, while config and the mining guard are static.
 */
package com.example;

import com.example.network.ScaleRollPayload;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.random.RandomGenerator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1451;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1671;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_9283;
import net.minecraft.class_9284;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

public class RandomSizeMod implements ModInitializer {
    public static final String MOD_ID = "randomsizemod";
    /**
     * Countdown stored with each queued size. The tick that sends the payload also lowers the
     * count, so 28 ticks later, on the 29th tick, the size is applied.
     */
    public static final int PLAYER_SCALE_ROLL_DELAY_TICKS = 28;
    /**
     * MIN_PLAYER_SIZE and MAX_PLAYER_SIZE only bound the rollrig scale argument. Random rolls
     * already stay inside them.
     */
    private static final double MIN_PLAYER_SIZE = 0.01D;
    private static final double MAX_PLAYER_SIZE = 30.0D;
    /**
     * getRandomPlayerSize returns these three values exactly, and applyPlayerScaling compares
     * against them to choose the special message and effects.
     */
    private static final double TINY_PLAYER_SIZE = 0.01D;
    private static final double BIG_PLAYER_SIZE = 10.0D;
    private static final double JACKPOT_PLAYER_SIZE = 30.0D;
    /**
     * Every 20 ticks, each online player has a 0.00002 chance of getting the /cat hint.
     */
    private static final int SECRET_COMMAND_INTERVAL_TICKS = 20;
    private static final double SECRET_COMMAND_CHANCE = 0.00002D;

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Static because the static emitScaledLoot shares it with the instance methods.
     */
    private static final RandomGenerator RANDOM = RandomGenerator.getDefault();
    /**
     * Floor for getMaxBlocksForSize. No size gets a lower cap than 18.
     */
    private static final int BASE_MAX_BLOCKS = 18;

    /**
     * Keyed by UUID, so an entry still matches after respawn replaces the player object. Entries
     * for offline players stay until the player is found again.
     */
    private final Map<UUID, PendingPlayerScale> pendingPlayerScales = new HashMap<>();
    /**
     * Single-use overrides that getNextPlayerSize removes as it reads them.
     */
    private final Map<UUID, Double> riggedPlayerScales = new HashMap<>();
    /**
     * Runtime toggles flipped by commands. The shown code never persists them.
     */
    private boolean bossesScaleEnabled = false;
    private boolean specialEffectsEnabled = true;
    /**
     * Counts server ticks up to SECRET_COMMAND_INTERVAL_TICKS, then resets.
     */
    private int secretCommandTimer = 0;

    // Guards against re-entering the area mining while it is breaking blocks.
    private static boolean aoeMiningInProgress = false;

    /**
     * Set once in onInitialize. Here it is read only for the startup log line.
     */
    private static RandomSizeModConfig config;

    @Override
    public void onInitialize() {
        // Must run before the log line at the end of this method, which reads config.
        config = RandomSizeModConfig.load(LOGGER);

        // The payload type has to be registered before tickPendingPlayerScales can send
        // ScaleRollPayload.
        PayloadTypeRegistry.playS2C().register(ScaleRollPayload.ID, ScaleRollPayload.CODEC);

        // Only copies where alive is false get a fresh size, which consumes any rigged value. The
        // new player object is the one queued, since the old one is being replaced.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            if (!alive) {
                queuePlayerScaling(newPlayer, getNextPlayerSize(newPlayer));
            }
        });

        // Mobs skip the queue and are scaled at once.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(entity instanceof class_1309 living)) {
                return;
            }
            // Players are excluded here because they go through the delayed, queued path.
            if (living instanceof class_3222) {
                return;
            }
            // These two types stay at normal size unless bosses_scale has been toggled on.
            // Toggling does not rescale mobs that are already loaded.
            if (!bossesScaleEnabled && (living instanceof class_1510 || living instanceof class_1528)) {
                return;
            }
            ScaleData scaleData = ScaleTypes.BASE.getScaleData(living);
            // A base scale other than 1.0 means the mob was already resized, so it keeps its size
            // across reloads. A mob whose scale still reads 1.0 is rolled again on its next load.
            if (scaleData.getScale() != 1.0f) {
                return;
            }
            applyMobScaling(living, getRandomMobSize());
        });

        // Only breaks in a class_3218 world start area mining. handleMining applies its own size
        // and re-entry checks.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, blockstate, blockentity) -> {
            if (!(world instanceof class_3218 serverWorld)) {
                return;
            }

            handleMining(serverWorld, player, pos);
        });

        // Drives both the pending size queue and the secret hint timer, once per server tick after
        // the tick's work.
        ServerTickEvents.END_SERVER_TICK.register(this::tickPendingPlayerScales);

        // Under /size, only reroll and rollrig carry the requires(2) check. bosses_scale,
        // disableeffects and percentage have none, so anyone who can run /size can flip the shared
        // flags.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("size")
                        .then(class_2170.method_9247("reroll")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> rerollPlayerSize(context.getSource().method_9207()))
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(context -> rerollPlayerSize(class_2186.method_9315(context, "target"))))
                                .then(class_2170.method_9247("everyone")
                                        .executes(context -> rerollAllPlayerSizes(context.getSource().method_9211()))))
                        .then(class_2170.method_9247("rollrig")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("scale", DoubleArgumentType.doubleArg(MIN_PLAYER_SIZE, MAX_PLAYER_SIZE))
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(context -> rigPlayerSize(
                                                        context.getSource().method_9207(),
                                                        class_2186.method_9315(context, "target"),
                                                        DoubleArgumentType.getDouble(context, "scale"))))))
                        .then(class_2170.method_9247("bosses_scale")
                                .executes(context -> toggleBossesScale(context.getSource().method_9207())))
                        .then(class_2170.method_9247("disableeffects")
                                .executes(context -> toggleSpecialEffects(context.getSource().method_9207())))
                        .then(class_2170.method_9247("percentage")
                                .executes(context -> showSizePercentages(context.getSource().method_9207())))));

        // A standalone /reroll with the same branches and check as /size reroll.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("reroll")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> rerollPlayerSize(context.getSource().method_9207()))
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(context -> rerollPlayerSize(class_2186.method_9315(context, "target"))))
                        .then(class_2170.method_9247("everyone")
                                .executes(context -> rerollAllPlayerSizes(context.getSource().method_9211())))));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("cat")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> summonCats(context.getSource().method_9207()))));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("killcat")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> killNearbyCats(context.getSource().method_9207()))));

        // The literal "stauration" is registered exactly as spelled, so typing it any other way
        // will not match.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("debug")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("randomtext")
                                .executes(context -> sendSecretCommandMessage(context.getSource().method_9207())))
                        .then(class_2170.method_9247("attackvalue")
                                .executes(context -> showAttackValue(context.getSource().method_9207())))
                        .then(class_2170.method_9247("stauration")
                                .executes(context -> showSaturationValue(context.getSource().method_9207())))));

        LOGGER.info("Random size hooks registered with common size range {} - {}", config.commonMinSize(), config.commonMaxSize());
    }

    /**
     * Picks a band from one uniform draw, then a second draw places the value inside that band.
     * Cumulative cut-offs are 0.01, 0.31, 0.61, 0.81, 0.99 and 0.999, giving 1%, 30%, 30%, 20%,
     * 18%, 0.9% and 0.1%, the figures showSizePercentages prints. Upper ends are exclusive because
     * nextDouble is below 1. For example, rolls 0.5 then 0.5 land in the third band and return
     * 0.90 + 0.29×0.5 = 1.045.
     */
    private double getRandomPlayerSize() {
        double roll = RANDOM.nextDouble();
        if (roll < 0.01D) {
            return TINY_PLAYER_SIZE;
        }
        if (roll < 0.31D) {
            return 0.02D + (0.87D * RANDOM.nextDouble());
        }
        if (roll < 0.61D) {
            return 0.90D + ((1.19D - 0.90D) * RANDOM.nextDouble());
        }
        if (roll < 0.81D) {
            return 1.20D + (4.79D * RANDOM.nextDouble());
        }
        if (roll < 0.99D) {
            return 6.00D + (3.99D * RANDOM.nextDouble());
        }
        if (roll < 0.999D) {
            return BIG_PLAYER_SIZE;
        }
        return JACKPOT_PLAYER_SIZE;
    }

    /**
     * Same two-draw scheme with mob weights: 1% at 0.01, 35% in 0.02–0.89, 35% in 0.90–1.19, 26%
     * in 1.20–2.49, 2.9% in 2.50–4.99 and 0.1% in 5.00–8.00. Only part of the top two bands goes
     * past the 4.0 threshold in emitScaledLoot.
     */
    private double getRandomMobSize() {
        double roll = RANDOM.nextDouble();
        if (roll < 0.01D) {
            return TINY_PLAYER_SIZE;
        }
        if (roll < 0.36D) {
            return 0.02D + (0.87D * RANDOM.nextDouble());
        }
        if (roll < 0.71D) {
            return 0.90D + ((1.19D - 0.90D) * RANDOM.nextDouble());
        }
        if (roll < 0.97D) {
            return 1.20D + ((2.49D - 1.20D) * RANDOM.nextDouble());
        }
        if (roll < 0.999D) {
            return 2.50D + (2.49D * RANDOM.nextDouble());
        }
        return 5.00D + (3.00D * RANDOM.nextDouble());
    }

    /**
     * The first attribute base becomes 20 × size, so 0.5 gives 10. The second base comes from
     * getPlayerAttackDamage. Pehkui base, jump and motion scales are then set.
     */
    private void applyPlayerScaling(class_3222 player, double size) {
        setBaseValue(player.method_5996(class_5134.field_23716), 20.0D * size);
        setBaseValue(player.method_5996(class_5134.field_23721), getPlayerAttackDamage(size));
        ScaleTypes.BASE.getScaleData(player).setScale((float) size);
        ScaleTypes.JUMP_HEIGHT.getScaleData(player).setScale(getPlayerJumpScale(size));
        ScaleTypes.MOTION.getScaleData(player).setScale(getPlayerMotionScale(size));

        // This step runs after the attribute update, so method_6063 is read with the new base.
        // Growing sets method_6033 to method_6063, while shrinking only lowers method_6032 when it
        // exceeds method_6063.
        if (size > 1.0D) {
            player.method_6033(player.method_6063());
        } else if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }

        // Disabling effects skips only the messages, sounds, particles and fireworks. The size and
        // attributes are still applied.
        if (!specialEffectsEnabled) {
            return;
        }

        // The comparison uses a tolerance. Rigging to exactly 0.01, 10 or 30 also triggers these
        // effects, because rigged values come through the same path.
        if (Math.abs(size - TINY_PLAYER_SIZE) < 0.0001D) {
            player.method_7353(coloredMessage("Welcome in hell tiny one.", class_124.field_1061), false);
            playTinyPlayerEffects(player);
        }
        if (Math.abs(size - BIG_PLAYER_SIZE) < 0.0001D) {
            player.method_7353(coloredMessage("You big boy.", class_124.field_1054), false);
            playBigPlayerEffects(player);
        }
        if (Math.abs(size - JACKPOT_PLAYER_SIZE) < 0.0001D) {
            player.method_7353(coloredMessage("Congrats, you hit a 0.1% Chance.", class_124.field_1060), false);
            spawnJackpotFireworks(player);
        }
    }

    /**
     * put replaces any pending entry for this player. The delay restarts at 28 and rollSent goes
     * back to false, so the payload is sent again.
     */
    private void queuePlayerScaling(class_3222 player, double size) {
        pendingPlayerScales.put(player.method_5667(), new PendingPlayerScale(size, PLAYER_SCALE_ROLL_DELAY_TICKS));
    }

    /**
     * remove both reads and clears the rig, so a rigged size is used for one roll only.
     */
    private double getNextPlayerSize(class_3222 player) {
        Double riggedSize = riggedPlayerScales.remove(player.method_5667());
        return riggedSize != null ? riggedSize : getRandomPlayerSize();
    }

    /**
     * Returns 1 as the command result after queuing. The new size only lands after the tick
     * countdown.
     */
    private int rerollPlayerSize(class_3222 player) {
        queuePlayerScaling(player, getNextPlayerSize(player));
        player.method_7353(class_2561.method_43470("Rerolling your size..."), false);
        return 1;
    }

    /**
     * Returns how many online players were queued, so 0 when nobody is online.
     */
    private int rerollAllPlayerSizes(MinecraftServer server) {
        int rerolled = 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            queuePlayerScaling(player, getNextPlayerSize(player));
            player.method_7353(class_2561.method_43470("Rerolling your size..."), false);
            rerolled++;
        }
        return rerolled;
    }

    /**
     * If a roll is already pending, only its size is replaced. The remaining ticks and rollSent
     * are kept, so the countdown continues and no second payload is sent. Otherwise the value
     * waits in riggedPlayerScales for the next getNextPlayerSize.
     */
    private int rigPlayerSize(class_3222 sourcePlayer, class_3222 targetPlayer, double size) {
        PendingPlayerScale pendingScale = pendingPlayerScales.get(targetPlayer.method_5667());
        if (pendingScale != null) {
            pendingPlayerScales.put(targetPlayer.method_5667(), new PendingPlayerScale(size, pendingScale.ticksRemaining, pendingScale.rollSent));
        } else {
            riggedPlayerScales.put(targetPlayer.method_5667(), size);
        }

        sourcePlayer.method_7353(class_2561.method_43470("Rigged " + targetPlayer.method_5477().getString() + "'s next size roll to " + size + "x."), false);
        // Compared by UUID so that rigging yourself sends only one message.
        if (!sourcePlayer.method_5667().equals(targetPlayer.method_5667())) {
            targetPlayer.method_7353(class_2561.method_43470("Your next size roll has been rigged to " + size + "x."), false);
        }
        return 1;
    }

    /**
     * The text is fixed and mirrors the bands in getRandomPlayerSize, so both need editing
     * together.
     */
    private int showSizePercentages(class_3222 player) {
        player.method_7353(class_2561.method_43470("Player size chances:"), false);
        player.method_7353(class_2561.method_43470("0.01x: 1%"), false);
        player.method_7353(class_2561.method_43470("0.02x-0.89x: 30%"), false);
        player.method_7353(class_2561.method_43470("0.9x-1.19x: 30%"), false);
        player.method_7353(class_2561.method_43470("1.2x-5.99x: 20%"), false);
        player.method_7353(class_2561.method_43470("6.0x-9.99x: 18%"), false);
        player.method_7353(class_2561.method_43470("10.0x: 0.9%"), false);
        player.method_7353(class_2561.method_43470("30.0x: 0.1%"), false);
        return 1;
    }

    private int toggleBossesScale(class_3222 player) {
        bossesScaleEnabled = !bossesScaleEnabled;
        player.method_7353(class_2561.method_43470("Boss scaling " + (bossesScaleEnabled ? "enabled." : "disabled.")), false);
        return 1;
    }

    private int toggleSpecialEffects(class_3222 player) {
        specialEffectsEnabled = !specialEffectsEnabled;
        player.method_7353(class_2561.method_43470("Special size effects " + (specialEffectsEnabled ? "enabled." : "disabled.")), false);
        return 1;
    }

    /**
     * Makes 50 spawn attempts and skips any where method_5883 returns null. Each cat lands within
     * ±4 blocks on x and z, gets a random yaw, and takes its y from method_8624 at the floored
     * position.
     */
    private int summonCats(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 origin = player.method_19538();
        for (int i = 0; i < 50; i++) {
            class_1451 cat = class_1299.field_16281.method_5883(world);
            if (cat == null) {
                continue;
            }
            double offsetX = (RANDOM.nextDouble() - 0.5D) * 8.0D;
            double offsetZ = (RANDOM.nextDouble() - 0.5D) * 8.0D;
            double x = origin.field_1352 + offsetX;
            double z = origin.field_1350 + offsetZ;
            // Math.floor is used rather than a plain cast so that negative coordinates pick the
            // right column. For example, x = -0.5 floors to -1, while (int) would give 0.
            double y = world.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(x), (int) Math.floor(z));
            cat.method_5808(x, y, z, RANDOM.nextFloat() * 360.0F, 0.0F);
            world.method_8649(cat);
        }
        player.method_7353(class_2561.method_43470("Pussy."), false);
        return 1;
    }

    private int killNearbyCats(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 origin = player.method_19538();
        // The box grown by 20 narrows the search. The predicate then keeps cats whose method_5707
        // value from the player position is at most 400, which is 20 squared. The command result
        // is the number of cats found.
        List<class_1451> cats = world.method_8390(class_1451.class, player.method_5829().method_1014(20.0D), cat -> cat.method_5707(origin) <= 400.0D);
        for (class_1451 cat : cats) {
            cat.method_5768();
        }
        player.method_7353(class_2561.method_43470("No more pussy."), false);
        return cats.size();
    }

    /**
     * Mobs change only Pehkui base scale. Unlike players, no attributes, jump or motion are
     * adjusted.
     */
    private void applyMobScaling(class_1309 entity, double size) {
        ScaleTypes.BASE.getScaleData(entity).setScale((float) size);
    }

    /**
     * Six fireworks at 60° steps on a circle of radius 1.5. For i = 1 the angle is π/3, giving
     * offsets of x 0.75 and z about 1.30. Each moves outward at 0.08 and upward at 0.45 to 0.57,
     * and gets its own method_7972 result of the one built stack.
     */
    private void spawnJackpotFireworks(class_3222 player) {
        class_3218 world = player.method_51469();
        class_1799 fireworkStack = createCelebrationFirework();
        for (int i = 0; i < 6; i++) {
            double angle = (Math.PI * 2.0D * i) / 6.0D;
            double x = player.method_23317() + Math.cos(angle) * 1.5D;
            double z = player.method_23321() + Math.sin(angle) * 1.5D;
            double y = player.method_23323(0.5D);
            class_1671 firework = new class_1671(world, x, y, z, fireworkStack.method_7972());
            firework.method_18800(Math.cos(angle) * 0.08D, 0.45D + (RANDOM.nextDouble() * 0.12D), Math.sin(angle) * 0.08D);
            world.method_8649(firework);
        }
    }

    private void playTinyPlayerEffects(class_3222 player) {
        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), class_3417.field_14970, class_3419.field_15248, 1.0f, 1.2f);
        world.method_8396(null, player.method_24515(), class_3417.field_14792, class_3419.field_15248, 0.9f, 1.0f);
        world.method_14199(class_2398.field_11240, player.method_23317(), player.method_23323(0.5D), player.method_23321(), 36, 0.35D, 0.45D, 0.35D, 0.01D);
    }

    private void playBigPlayerEffects(class_3222 player) {
        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 0.9f, 0.85f);
        world.method_8396(null, player.method_24515(), class_3417.field_14550, class_3419.field_15248, 0.6f, 0.75f);
        world.method_14199(class_2398.field_11220, player.method_23317(), player.method_23323(0.7D), player.method_23321(), 24, 0.75D, 1.1D, 0.75D, 0.02D);
        world.method_14199(class_2398.field_11207, player.method_23317(), player.method_23323(1.0D), player.method_23321(), 18, 0.9D, 1.2D, 0.9D, 0.01D);
    }

    private class_5250 coloredMessage(String message, class_124 formatting) {
        return class_2561.method_43470(message).method_27692(formatting);
    }

    /**
     * Builds one explosion with two colours, one fade colour and the flags true and false, wrapped
     * in a component with value 1.
     */
    private class_1799 createCelebrationFirework() {
        class_1799 fireworkStack = new class_1799(class_1802.field_8639);
        class_9283 explosion = new class_9283(
                class_9283.class_1782.field_7977,
                IntList.of(class_1767.field_7947.method_7790(), class_1767.field_7946.method_7790()),
                IntList.of(class_1767.field_7952.method_7790()),
                true,
                false
        );
        fireworkStack.method_57379(class_9334.field_49616, new class_9284(1, List.of(explosion)));
        return fireworkStack;
    }

    /**
     * Returns the stack unchanged when it is empty, when the entity is not a class_1308, or when
     * its scale is 4 or less. Otherwise the count is multiplied by the scale, and the fractional
     * part becomes the chance of one extra item. For example, 3 × 4.5 = 13.5 gives 13, and 14 half
     * the time.
     */
    public static void emitScaledLoot(class_1309 entity, class_1799 stack, Consumer<class_1799> consumer) {
        if (stack.method_7960() || !(entity instanceof class_1308)) {
            consumer.accept(stack);
            return;
        }

        float scale = ScaleTypes.BASE.getScaleData(entity).getScale();
        if (scale <= 4.0f) {
            consumer.accept(stack);
            return;
        }

        double scaledCount = stack.method_7947() * scale;
        int totalCount = Math.max(stack.method_7947(), (int) Math.floor(scaledCount));
        // At this point totalCount is the floor of scaledCount, so this difference is the fraction
        // between 0 and 1.
        if (RANDOM.nextDouble() < (scaledCount - totalCount)) {
            totalCount++;
        }

        // Splits the total into stacks no bigger than method_7914. A total of 130 with a limit of
        // 64 goes out as 64, 64 and 2.
        int maxCount = stack.method_7914();
        while (totalCount > 0) {
            int dropCount = Math.min(maxCount, totalCount);
            class_1799 scaledStack = stack.method_7972();
            scaledStack.method_7939(dropCount);
            consumer.accept(scaledStack);
            totalCount -= dropCount;
        }
    }

    /**
     * Only players with base scale above 1 mine an area. The static flag makes nested calls return
     * while a sweep is running, and finally clears it even if a break throws.
     */
    private void handleMining(class_3218 world, class_1657 player, class_2338 origin) {
        float size = ScaleTypes.BASE.getScaleData(player).getScale();
        if (size <= 1.0f || aoeMiningInProgress) {
            return;
        }

        aoeMiningInProgress = true;
        try {
            // The radius is capped at 6 and rounded up, so size 2.3 scans a 7×7×7 cube and size 30
            // scans 13×13×13.
            double miningRadius = Math.min(size, 6.0f);
            int radius = (int) Math.ceil(miningRadius);
            int maxBlocks = getMaxBlocksForSize(size);
            int broken = 0;

            List<class_2338> targets = new ArrayList<>();
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        class_2338 target = origin.method_10069(x, y, z);
                        // The origin is skipped because it was the block already broken, and
                        // air and unbreakable blocks (negative hardness) are never queued.
                        if (target.equals(origin) || world.method_22347(target) || world.method_8320(target).method_26214(world, target) < 0.0F) {
                            continue;
                        }
                        targets.add(target);
                    }
                }
            }

            // Nearest blocks first: by Chebyshev distance, then by Manhattan distance.
            targets.sort(Comparator
                    .comparingInt((class_2338 pos) -> Math.max(Math.max(Math.abs(pos.method_10263() - origin.method_10263()), Math.abs(pos.method_10264() - origin.method_10264())), Math.abs(pos.method_10260() - origin.method_10260())))
                    .thenComparingInt(pos -> Math.abs(pos.method_10263() - origin.method_10263()) + Math.abs(pos.method_10264() - origin.method_10264()) + Math.abs(pos.method_10260() - origin.method_10260())));

            // Sorting before the cap means that, once the cap is hit, the farthest blocks are the
            // ones left standing. Only breaks that return true count toward the cap, and a block
            // drops only when the player's tool could harvest it.
            for (class_2338 target : targets) {
                if (broken >= maxBlocks) {
                    break;
                }
                if (world.method_8651(target, player.method_7305(world.method_8320(target)), player)) {
                    broken++;
                }
            }
        } finally {
            aoeMiningInProgress = false;
        }
    }

    /**
     * Skips quietly when the player lacks that attribute.
     */
    private void setBaseValue(class_1324 instance, double value) {
        if (instance == null) {
            return;
        }
        instance.method_6192(value);
    }

    /**
     * Below 0.8 the jump scale is 2, and from 1.0 up it is 1. In between it falls in a straight
     * line, so 0.9 gives progress 0.5 and a scale of 1.5. Both ends meet the flat parts without a
     * jump.
     */
    private float getPlayerJumpScale(double size) {
        if (size < 0.8D) {
            return 2.0f;
        }
        if (size >= 1.0D) {
            return 1.0f;
        }

        double progress = (1.0D - size) / 0.2D;
        return (float) (1.0D + progress);
    }

    /**
     * Motion stays at 1 up to size 2, then drops linearly to 0.55 at size 10 and beyond. Size 6
     * gives progress 0.5 and 1 − 0.225 = 0.775.
     */
    private float getPlayerMotionScale(double size) {
        if (size <= 2.0D) {
            return 1.0f;
        }

        double progress = Math.min(1.0D, (size - 2.0D) / 8.0D);
        return (float) (1.0D - (0.45D * progress));
    }

    /**
     * Below or at 1 the value is flat at 1.0. Above 1 it gains 0.1 for each unit of size, so size
     * 5 gives 1.4 and size 30 gives 3.9.
     */
    private double getPlayerAttackDamage(double size) {
        if (size <= 1.0D) {
            return 1.0D;
        }

        double bonusMultiplier = ((size - 1.0D) / 2.0D) * 0.20D;
        return 1.0D + bonusMultiplier;
    }

    /**
     * The cap grows by half of 18 for every 1.5 of size above 1. Size 2.5 gives 27 and size 4
     * gives 36. The cap keeps growing after the radius stops at 6.
     */
    private int getMaxBlocksForSize(float size) {
        double multiplier = 1.0D + ((Math.max(0.0F, size - 1.0F) / 1.5D) * 0.50D);
        return Math.max(BASE_MAX_BLOCKS, (int) Math.ceil(BASE_MAX_BLOCKS * multiplier));
    }

    /**
     * The hint timer advances before the queue on every tick. An entry is removed only once its
     * size is applied. While the player is offline the entry is kept and its countdown does not
     * move.
     */
    private void tickPendingPlayerScales(MinecraftServer server) {
        tickSecretCommandMessage(server);

        pendingPlayerScales.entrySet().removeIf(entry -> {
            PendingPlayerScale pendingScale = entry.getValue();
            class_3222 player = findPlayer(server, entry.getKey());
            if (player == null) {
                return false;
            }

            // The payload is sent on the first tick the player is online, whether that is a new
            // entry or one reset by queuePlayerScaling.
            if (!pendingScale.rollSent) {
                ServerPlayNetworking.send(player, ScaleRollPayload.INSTANCE);
                pendingScale.rollSent = true;
            }

            if (pendingScale.ticksRemaining > 0) {
                pendingScale.ticksRemaining--;
                return false;
            }

            applyPlayerScaling(player, pendingScale.size);
            return true;
        });
    }

    /**
     * Each player gets an independent draw every 20th call. The timer is shared across all
     * players.
     */
    private void tickSecretCommandMessage(MinecraftServer server) {
        secretCommandTimer++;
        if (secretCommandTimer < SECRET_COMMAND_INTERVAL_TICKS) {
            return;
        }

        secretCommandTimer = 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            if (RANDOM.nextDouble() < SECRET_COMMAND_CHANCE) {
                player.method_7353(class_2561.method_43470("The secret command is /cat"), false);
            }
        }
    }

    private int sendSecretCommandMessage(class_3222 player) {
        player.method_7353(class_2561.method_43470("The secret command is /cat"), false);
        return 1;
    }

    private int showAttackValue(class_3222 player) {
        class_1324 attackAttribute = player.method_5996(class_5134.field_23721);
        // A missing attribute is shown as 0.00. Locale.ROOT keeps the decimal point as a dot
        // whatever the server locale is.
        double attackValue = attackAttribute != null ? attackAttribute.method_6194() : 0.0D;
        player.method_7353(class_2561.method_43470("Attack value: " + String.format(Locale.ROOT, "%.2f", attackValue)), false);
        return 1;
    }

    private int showSaturationValue(class_3222 player) {
        float saturation = player.method_7344().method_7589();
        player.method_7353(class_2561.method_43470("Saturation: " + String.format(Locale.ROOT, "%.2f", saturation)), false);
        return 1;
    }

    /**
     * Returns null for players who are not online, and the tick queue relies on that to keep their
     * entries.
     */
    private class_3222 findPlayer(MinecraftServer server, UUID playerUuid) {
        return server.method_3760().method_14602(playerUuid);
    }

    /**
     * size is final, so rigging a pending roll swaps in a new object. ticksRemaining and rollSent
     * change in place during ticks.
     */
    private static final class PendingPlayerScale {
        private final double size;
        private int ticksRemaining;
        private boolean rollSent;

        private PendingPlayerScale(double size, int ticksRemaining) {
            this(size, ticksRemaining, false);
        }

        private PendingPlayerScale(double size, int ticksRemaining, boolean rollSent) {
            this.size = size;
            this.ticksRemaining = ticksRemaining;
            this.rollSent = rollSent;
        }
    }
}
