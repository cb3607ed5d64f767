// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334).
package net.minecraft;

public final class class_9334 {
    /** Fireworks. */
    public static final class_9331<class_9284> field_49616 = new class_9331<>();
}
