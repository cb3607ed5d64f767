// Stand-in for Minecraft's HungerManager (intermediary class_1702): saturation starts at 5.0.
package net.minecraft;

public class class_1702 {
    float saturationLevel = 5.0F;
    float exhaustion;

    public float method_7589() {
        return saturationLevel;
    }
}
