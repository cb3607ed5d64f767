/*
 * Runs the host once and checks start-up: the hooks announce the default range and write a config
 * file, commands reply or are refused, and one tick brings the greeting and the roll HUD.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void loadsTheModAndTakesTypedLines(@TempDir Path gameDir) throws Exception {
        String out = HostRun.run(gameDir,
                "Steve /size percentage", "Alex /size reroll", "Steve /nosuchcommand", "tick", "render");

        assertTrue(out.contains("Random size hooks registered with common size range 0.5 - 1.2"), out);
        assertTrue(Files.exists(gameDir.resolve("config/randomsizemod.properties")));
        // The seven bands add up to 100%: 1 + 30 + 30 + 20 + 18 + 0.9 + 0.1.
        assertTrue(out.contains("[Steve] Player size chances:\n[Steve] 0.01x: 1%\n[Steve] 0.02x-0.89x: 30%\n"
                + "[Steve] 0.9x-1.19x: 30%\n[Steve] 1.2x-5.99x: 20%\n[Steve] 6.0x-9.99x: 18%\n"
                + "[Steve] 10.0x: 0.9%\n[Steve] 30.0x: 0.1%\nresult 1\n"), out);
        // Alex is at level 0.
        assertTrue(out.contains("error: You do not have permission to use reroll"), out);
        assertTrue(out.contains("error: Unknown command: nosuchcommand"), out);
        assertTrue(out.contains("[Steve] Size Randomizer Loaded, Also do /Size Bosses_Scale if you want bosses to randomize.\n"
                + "sound field_14622 "), out);
        // After one tick the render draws the rolling size once and no crosshair.
        assertFalse(out.contains("crosshair"), out);
        assertEquals(1, HostRun.count(out, "^text \\d+\\.\\d\\dx color ff\\w+ shadowed$"), out);
    }
}
