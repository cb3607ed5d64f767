/*
 * Checks the server side through whole host runs: the properties file, timed size rolls with
 * rigging and respawn and their effects, the reroll and rollrig commands with their permission and
 * range checks, boss scaling, /cat and /killcat, the debug commands and wide mining by large
 * players. Ids in the output count up from Steve 1 and Alex 2, so the first new entity, a mob or a
 * respawned player, gets 4.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    /**
     * Counted to check that a roll sends its payload to Steve once, however often it is asked for
     * or changed.
     */
    private static final String PAYLOAD_TO_STEVE = "^payload randomsizemod:player_scale_roll sent to Steve$";

    @Test
    void configClampsThenOrdersTheRangeAndWritesItBack(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Path file = gameDir.resolve("config/randomsizemod.properties");
        Files.writeString(file, "common_min_size=8\ncommon_max_size=1\n");

        String out = HostRun.run(gameDir);

        // 8 is clamped to 6.0 and then swapped with the maximum 1, giving 1.0 - 6.0, and the file
        // is rewritten with those values.
        assertTrue(out.contains("common size range 1.0 - 6.0"), out);
        String written = Files.readString(file);
        assertTrue(written.contains("common_min_size=1.0") && written.contains("common_max_size=6.0"), written);
    }

    @Test
    void configWarnsAndFallsBackOnAnUnparseableValue(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/randomsizemod.properties"), "common_min_size=abc\n");

        String out = HostRun.run(gameDir);

        // A value that doesn't parse keeps its default, 0.5 for the minimum, and the unset maximum
        // keeps 1.2.
        assertTrue(out.contains("WARN randomsizemod - Invalid value for common_min_size: abc. Using 0.5 instead."), out);
        assertTrue(out.contains("common size range 0.5 - 1.2"), out);
    }

    @Test
    void aRiggedRollAfterDeathLandsOnThe29thTick(@TempDir Path gameDir) throws Exception {
        // No reroll is asked for: the death alone starts the countdown, and the rig set before it
        // supplies the 10.
        String out = HostRun.run(gameDir, "Steve /debug attackvalue", "Steve /size rollrig 10 Steve", "die Steve",
                "tick 28", "status Steve", "tick", "status Steve", "Steve /debug attackvalue");

        // After 28 ticks Steve is unchanged; the 29th lands the size, greets him and plays the
        // sound.
        assertTrue(out.contains("Steve#4 BASE 1.0 JUMP_HEIGHT 1.0 MOTION 1.0 health 20.0/20.0 attack 1.0\n[Steve] You big boy.\n"
                + "sound field_14703 "), out);
        assertTrue(out.contains("particles field_11220 x24 ") && out.contains("particles field_11207 x18 "), out);
        // At 10x the maximum health becomes 20 × 10 = 200 and is filled, attack rises from 1.0 to
        // 1.9 and MOTION drops to 0.55.
        assertTrue(out.contains("Steve#4 BASE 10.0 JUMP_HEIGHT 1.0 MOTION 0.55 health 200.0/200.0 attack 1.9"), out);
        assertTrue(out.indexOf("[Steve] Attack value: 1.00") < out.indexOf("[Steve] Attack value: 1.90"), out);
        // One payload to Steve over the whole roll, from death to landing.
        assertEquals(1, HostRun.count(out, PAYLOAD_TO_STEVE), out);
    }

    @Test
    void tinyAndJackpotRigsHaveTheirOwnEffects(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "Steve /size rollrig 0.01 Steve", "Steve /size reroll", "tick 29", "status Steve",
                "Steve /size rollrig 30 Steve", "Steve /size reroll", "tick 29");

        // The smallest rig, 0.01, has its own message, sound and particles; max health is 20 ×
        // 0.01 = 0.2 and JUMP_HEIGHT doubles to 2.0.
        assertTrue(out.contains("[Steve] Welcome in hell tiny one.\nsound field_14970 "), out);
        assertTrue(out.contains("particles field_11240 x36 "), out);
        assertTrue(out.contains("Steve#1 BASE 0.01 JUMP_HEIGHT 2.0 MOTION 1.0 health 0.2/0.2 attack 1.0"), out);
        assertTrue(out.contains("[Steve] Congrats, you hit a 0.1% Chance."), out);
        // The 30x jackpot gets its own message and six firework rockets.
        assertEquals(6, HostRun.count(out, "^spawned firework_rocket#"), out);
    }

    @Test
    void rerollFormsQueueARollForEachPlayerTheyName(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "Steve /size reroll", "Steve /size reroll Alex", "Steve /size reroll everyone",
                "Steve /reroll", "Steve /reroll Alex", "Steve /reroll everyone", "Alex /reroll", "Alex /size reroll Alex", "tick");

        // Steve may reroll anyone: reroll, reroll everyone, /reroll and /reroll everyone each
        // queue a roll for him, and the named and everyone forms four for Alex; Alex, at level 0,
        // is refused both of his tries.
        assertEquals(4, HostRun.count(out, "^\\[Steve\\] Rerolling your size\\.\\.\\.$"), out);
        assertEquals(4, HostRun.count(out, "^\\[Alex\\] Rerolling your size\\.\\.\\.$"), out);
        // Only the two everyone forms return 2, one per player they name.
        assertEquals(2, HostRun.count(out, "^result 2$"), out);
        assertEquals(2, HostRun.count(out, "^error: You do not have permission to use reroll$"), out);
        // However many requests name a player before the tick, each gets one payload.
        assertEquals(1, HostRun.count(out, PAYLOAD_TO_STEVE), out);
        assertEquals(1, HostRun.count(out, "^payload randomsizemod:player_scale_roll sent to Alex$"), out);
    }

    @Test
    void rollrigRefusesBadInputAndSwapsAPendingRollWithoutResending(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "Steve /size rollrig 0.001 Steve", "Steve /size rollrig 31 Steve",
                "Steve /size rollrig big Steve", "Steve /size rollrig 2 Bob", "Alex /size rollrig 2 Alex",
                "Steve /size reroll", "tick", "Steve /size rollrig 10 Steve", "tick 28", "status Steve");

        // 0.001 and 31 fall outside 0.01 to 30, 'big' is not a number, Bob is not a player, and
        // Alex may not rig.
        assertTrue(out.contains("error: Double must not be less than 0.01, found 0.001"), out);
        assertTrue(out.contains("error: Double must not be more than 30.0, found 31"), out);
        assertTrue(out.contains("error: Invalid double 'big'"), out);
        assertTrue(out.contains("error: No player was found: Bob"), out);
        assertTrue(out.contains("error: You do not have permission to use rollrig"), out);
        assertTrue(out.contains("[Steve] Rigged Steve's next size roll to 10.0x."), out);
        // Rigging 10 while Steve's roll is running changes the size it lands on after 1 + 28 = 29
        // ticks, with no second payload.
        assertTrue(out.contains("Steve#1 BASE 10.0 "), out);
        assertEquals(1, HostRun.count(out, PAYLOAD_TO_STEVE), out);
    }

    @Test
    void bossesKeepTheirSizeUntilBossScalingIsOn(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "spawn ender_dragon", "spawn wither", "spawn zombie",
                "Steve /size bosses_scale", "spawn ender_dragon", "spawn wither", "Steve /size bosses_scale");

        // With boss scaling off the dragon (4) and wither (5) spawn at 1.0 while the zombie (6) is
        // sized at random; once it is on, the next dragon (7) and wither (8) are sized too.
        assertTrue(out.contains("ender_dragon#4 scale 1.0\n") && out.contains("wither#5 scale 1.0\n"), out);
        assertTrue(out.contains("[Steve] Boss scaling enabled.") && out.contains("[Steve] Boss scaling disabled."), out);
        assertNotEquals(1.0F, scale(out, "ender_dragon#7"), out);
        assertNotEquals(1.0F, scale(out, "wither#8"), out);
        float zombie = scale(out, "zombie#6");
        // A random size can't be predicted, so only loose bounds and not 1.0 are checked.
        assertTrue(zombie >= 0.01F && zombie < 8.0F && zombie != 1.0F, out);
    }

    @Test
    void disabledEffectsLeaveTheSizeButSkipTheCelebration(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "Steve /size disableeffects", "Steve /size rollrig 10 Steve", "Steve /size reroll",
                "tick 29", "status Steve");

        assertTrue(out.contains("[Steve] Special size effects disabled."), out);
        assertTrue(out.contains("Steve#1 BASE 10.0 "), out);
        assertFalse(out.contains("You big boy."), out);
    }

    @Test
    void catsSpawnOnTheGroundNearSteveAndKillcatKillsThem(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "Steve /cat", "Steve /killcat", "Steve /killcat");

        Matcher cats = Pattern.compile("^spawned cat#\\d+ at (\\S+) (\\S+) (\\S+)$", Pattern.MULTILINE).matcher(out);
        int spawned = 0;
        while (cats.find()) {
            spawned++;
            // Every cat lands within 4 blocks of Steve's 0.5 on each horizontal axis and at y
            // 64.00, the height he stands at.
            assertTrue(Math.abs(Double.parseDouble(cats.group(1)) - 0.5D) <= 4.0D, cats.group());
            assertEquals("64.00", cats.group(2));
            assertTrue(Math.abs(Double.parseDouble(cats.group(3)) - 0.5D) <= 4.0D, cats.group());
        }
        assertEquals(50, spawned, out);
        // /cat returns 1 although it spawns 50 cats; /killcat returns how many it killed, 50, each
        // dropping string, and then 0.
        assertTrue(out.contains("[Steve] Pussy.\nresult 1\n"), out);
        assertEquals(50, HostRun.count(out, "^dropped \\d+ string$"), out);
        assertTrue(out.contains("[Steve] No more pussy.\nresult 50\n[Steve] No more pussy.\nresult 0\n"), out);
    }

    @Test
    void debugCommandsShowTheSecretAndSaturation(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "Steve /debug randomtext", "Steve /debug stauration");

        assertTrue(out.contains("[Steve] The secret command is /cat\nresult 1\n[Steve] Saturation: 5.00\n"), out);
    }

    @Test
    void largePlayersMineTheNearestBlocksAround(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "break Steve 0 63 0", "Steve /size rollrig 2.3 Steve", "Steve /size reroll",
                "tick 29", "break Steve 20 63 20", "break Steve 21 62 21", "break Steve 0 -63 0", "break Steve 0 -61 0");

        // At scale 1 a break takes only the block hit; at 2.3 it clears 27 (3 × 3 × 3), and a
        // second break on a block the first already cleared turns nothing, once near (20, 63, 20)
        // and once by the floor.
        assertTrue(out.contains("\n1 blocks turned to air\n"), out);
        // The bedrock under (0, -63, 0) stays, so the cap reaches (0, -61, 0), two blocks up.
        assertEquals(2, HostRun.count(out, "^27 blocks turned to air\n0 blocks turned to air$"), out);
    }

    @Test
    void aRigIsUsedByOneRollOnly(@TempDir Path gameDir) throws Exception {
        // No random band gives 20, so a second 20 could only come from the rig.
        String out = HostRun.run(gameDir, "Steve /size rollrig 20 Alex", "Steve /size reroll Alex", "tick 29",
                "status Alex", "Steve /size reroll Alex", "tick 29", "status Alex");

        // Rigging another player's roll also tells that player.
        assertTrue(out.contains("[Alex] Your next size roll has been rigged to 20.0x."), out);
        assertEquals(1, HostRun.count(out, "^Alex#2 BASE 20\\.0 "), out);
    }

    /**
     * Reads the first scale line printed for the entity and fails the test when there is none; the
     * name goes into the regex as written, and its '#' matches itself.
     */
    private static float scale(String out, String entity) {
        Matcher matcher = Pattern.compile("^" + entity + " scale (\\S+)$", Pattern.MULTILINE).matcher(out);
        assertTrue(matcher.find(), out);
        return Float.parseFloat(matcher.group(1));
    }
}
