// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client's player, world,
// options and text renderer. Tasks run at once, since the host has one thread.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_746 field_1724;
    public final class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();

    public class_310(class_638 world, class_746 player) {
        this.field_1687 = world;
        this.field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
