// Stand-in for Minecraft's FireworkExplosionComponent (intermediary class_9283).
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntList;

public record class_9283(class_1782 shape, IntList colors, IntList fadeColors, boolean trail, boolean twinkle) {
    public enum class_1782 {
        /** Large ball. */
        field_7977
    }
}
