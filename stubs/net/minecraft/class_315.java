// Stand-in for Minecraft's GameOptions (intermediary class_315).
package net.minecraft;

public class class_315 {
    /** Whether the HUD is hidden. */
    public boolean field_1842;
}
