/*
 * Checks the size effects that show in play and on the client: scaled mob loot, fall damage and
 * exhaustion for large players, the roll HUD's countdown, reveal and fade, and the sound
 * listener's height, each from one host run's printed output.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MixinAndClientJobsTest {

    @Test
    void onlyMobsAboveScaleFourDropScaledLootInStacksOf64(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "spawn zombie", "scale 4 5.5", "kill 4", "spawn zombie", "scale 5 40", "kill 5",
                "spawn zombie", "scale 6 4", "kill 6");

        // Two flesh at scale 5.5 give 11; at 40 they give 80, dropped as 64 and 16; at exactly 4
        // the plain 2 falls, so the rule is strictly above four.
        assertTrue(out.contains("\ndropped 11 rotten_flesh\nspawned zombie#5 "), out);
        assertTrue(out.contains("\ndropped 64 rotten_flesh\ndropped 16 rotten_flesh\nspawned zombie#6 "), out);
        assertTrue(out.endsWith("\ndropped 2 rotten_flesh\n"), out);
    }

    @Test
    void largePlayersTakeLessFallDamage(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "fall Steve 10", "status Steve", "scale Steve 2.5", "fall Steve 10", "status Steve",
                "scale Steve 4", "fall Steve 10", "status Steve");

        // A 10-block fall at scale 1 costs 7 health (20 to 13), at 2.5 it costs 4 (13 to 9), and
        // at 4 nothing, so 9.0 shows twice.
        assertTrue(out.contains(" health 13.0/20.0 "), out);
        assertEquals(2, HostRun.count(out, " health 9\\.0/20\\.0 "), out);
    }

    @Test
    void largePlayersTireMoreSlowly(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "scale Steve 4", "exhaust Steve 8", "Steve /debug stauration",
                "scale Steve 1", "exhaust Steve 8", "Steve /debug stauration");

        // Saturation starts at 5.00; eight exhaustion costs one point at scale 4 and two at scale
        // 1.
        assertTrue(out.contains("[Steve] Saturation: 4.00\nresult 1\n[Steve] Saturation: 2.00\n"), out);
    }

    @Test
    void theRollHudCountsUntilTheSizeLandsThenFades(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "render", "tick", "Steve /size rollrig 10 Steve", "Steve /size reroll", "tick",
                "render", "tick", "render", "tick 27", "render", "tick 60", "render", "tick 19", "render");

        assertTrue(out.startsWith("[main] INFO") && out.contains("\ncrosshair\n[Steve] Size Randomizer Loaded"), out);
        assertEquals(2, HostRun.count(out, "^sound field_14622 "), out);
        List<String> drawn = Pattern.compile("^text (\\S+) color ff\\w+ shadowed$", Pattern.MULTILINE).matcher(out)
                .results().map(result -> result.group(1)).toList();
        assertEquals(3, drawn.size(), out);
        // Two renders one tick apart during the roll show different sizes; 27 ticks later the
        // rigged 10.00x has landed.
        assertTrue(drawn.get(0).endsWith("x") && !drawn.get(0).equals(drawn.get(1)), out);
        assertEquals("10.00x", drawn.get(2), out);
        // Sixty ticks after landing the text is still drawn, its leading colour digits down from
        // ff to f2.
        assertTrue(out.contains("\ntext 10.00x color f2fff44f shadowed\n"), out);
        // The crosshair shows only in the first render, before any tick, and in the last, after
        // the text has faded; the renders between draw text instead.
        assertEquals(2, HostRun.count(out, "^crosshair$"), out);
        assertTrue(out.endsWith("\ncrosshair\n"), out);
    }

    @Test
    void aSizeThatArrivesDuringARollEndsItWithTheRevealSound(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "tick", "scale Steve 5", "tick", "render");

        // Setting the size directly between the roll's first two ticks ends the roll: the reveal
        // sound plays and the HUD shows 5.00x.
        assertTrue(out.contains("\nsound field_14627 "), out);
        assertTrue(out.contains("\ntext 5.00x color fffff44f shadowed\n"), out);
    }

    @Test
    void theSoundListenerStaysNearTheFeetOfLargePlayers(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir, "listener", "scale Steve 1.5", "listener", "scale Steve 5", "listener");

        // The listener sits 1.62 above the feet at 64 at scale 1 and 2.43 at scale 1.5, but at
        // scale 5 only 2.75 rather than 8.1.
        assertTrue(out.contains("listener at 0.50 65.62 0.50\nlistener at 0.50 66.43 0.50\nlistener at 0.50 66.75 0.50\n"), out);
    }
}
