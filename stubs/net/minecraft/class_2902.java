// Stand-in for Minecraft's Heightmap (intermediary class_2902): only its Type is used.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203
    }
}
