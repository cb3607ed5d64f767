// Stand-in for Minecraft's Items (intermediary class_1802).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8639 = new class_1792("firework_rocket");
}
