// Stand-in for Minecraft's DyeColor (intermediary class_1767): the three colours the mod uses.
package net.minecraft;

public enum class_1767 {
    /** White. */
    field_7952(0xF0F0F0),
    /** Orange. */
    field_7946(0xEB8844),
    /** Yellow. */
    field_7947(0xDECF2A);

    private final int fireworkColor;

    class_1767(int fireworkColor) {
        this.fireworkColor = fireworkColor;
    }

    public int method_7790() {
        return fireworkColor;
    }
}
