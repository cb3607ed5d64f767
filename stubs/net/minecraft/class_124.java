// Stand-in for Minecraft's Formatting (intermediary class_124).
package net.minecraft;

public enum class_124 {
    /** Red. */
    field_1061,
    /** Yellow. */
    field_1054,
    /** Green. */
    field_1060
}
