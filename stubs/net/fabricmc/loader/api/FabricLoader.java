// Stand-in for Fabric Loader's FabricLoader: the host makes one per start, for its game directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path configDir;

    private FabricLoader(Path gameDir) {
        this.configDir = gameDir.resolve("config");
    }

    public static void start(Path gameDir) {
        instance = new FabricLoader(gameDir);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }
}
