/*
 * Reads two size bounds from randomsizemod.properties in the Fabric config directory, using the
 * defaults for missing or unparseable values. Both bounds are clamped to [0.2, 6.0] and swapped if
 * reversed, and the normalized values are then written back. Read and write failures are logged
 * rather than thrown, so a failure still yields a usable config.
 */
package com.example;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public final class RandomSizeModConfig {

    private static final double DEFAULT_COMMON_MIN = 0.5D;
    private static final double DEFAULT_COMMON_MAX = 1.2D;
    private static final double ABSOLUTE_MIN = 0.2D;
    private static final double ABSOLUTE_MAX = 6.0D;

    private final double commonMinSize;
    private final double commonMaxSize;

    private RandomSizeModConfig(double commonMinSize, double commonMaxSize) {
        this.commonMinSize = commonMinSize;
        this.commonMaxSize = commonMaxSize;
    }

    /**
     * Example: min "8" and max "abc" give 6.0 (clamped) and 1.2 (default), which are then swapped
     * to min 1.2 and max 6.0.
     */
    public static RandomSizeModConfig load(Logger logger) {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve("randomsizemod.properties");
        Properties properties = new Properties();

        // A missing file leaves the properties empty, so both keys fall back to their defaults.
        if (Files.exists(configPath)) {
            try (InputStream inputStream = Files.newInputStream(configPath)) {
                properties.load(inputStream);
            } catch (IOException exception) {
                logger.warn("Failed to read config at {}", configPath, exception);
            }
        }

        double commonMin = parseDouble(properties, "common_min_size", DEFAULT_COMMON_MIN, logger);
        double commonMax = parseDouble(properties, "common_max_size", DEFAULT_COMMON_MAX, logger);

        commonMin = clamp(commonMin, ABSOLUTE_MIN, ABSOLUTE_MAX);
        commonMax = clamp(commonMax, ABSOLUTE_MIN, ABSOLUTE_MAX);
        if (commonMin > commonMax) {
            double swap = commonMin;
            commonMin = commonMax;
            commonMax = swap;
        }

        // The write also creates the file on first run. Other keys already in the file are stored
        // again because the same Properties object is reused.
        properties.setProperty("common_min_size", Double.toString(commonMin));
        properties.setProperty("common_max_size", Double.toString(commonMax));

        try {
            Files.createDirectories(configPath.getParent());
            try (OutputStream outputStream = Files.newOutputStream(configPath)) {
                properties.store(outputStream, "RandomSizeMod config");
            }
        } catch (IOException exception) {
            logger.warn("Failed to write config at {}", configPath, exception);
        }

        return new RandomSizeModConfig(commonMin, commonMax);
    }

    public double commonMinSize() {
        return commonMinSize;
    }

    public double commonMaxSize() {
        return commonMaxSize;
    }

    private static double parseDouble(Properties properties, String key, double fallback, Logger logger) {
        String rawValue = properties.getProperty(key);
        // An absent key returns the fallback silently, while text that fails to parse logs a
        // warning first.
        if (rawValue == null) {
            return fallback;
        }

        try {
            return Double.parseDouble(rawValue);
        } catch (NumberFormatException exception) {
            logger.warn("Invalid value for {}: {}. Using {} instead.", key, rawValue, fallback);
            return fallback;
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
