/*
 * Feeds typed lines to the host in a game directory, returns everything it wrote to either
 * standard stream as one text, and counts regex matches in such text.
 */
package com.example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Launcher;

/** Starts the stand-in host in a game directory, feeds it lines and returns all it printed. */
final class HostRun {
    private HostRun() {
    }

    static String run(Path gameDir, String... lines) throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // One autoflushing stream takes both out and err, so log lines and printed lines keep
        // their order in the returned text.
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            Launcher.run(gameDir, new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        } finally {
            // Restored in finally, so a run that throws still leaves later tests printing to the
            // console.
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static int count(String output, String regex) {
        // With MULTILINE, ^ and $ anchor at every line, as the tests' patterns expect.
        Matcher matcher = Pattern.compile(regex, Pattern.MULTILINE).matcher(output);
        int found = 0;
        while (matcher.find()) {
            found++;
        }
        return found;
    }
}
