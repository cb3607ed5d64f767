// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): each attribute is keyed by
// one of these constants, which carries its default value.
package net.minecraft;

public final class class_5134 {
    /** Max health. */
    public static final class_5134 field_23716 = new class_5134(20.0D);
    /** Attack damage. */
    public static final class_5134 field_23721 = new class_5134(1.0D);

    final double defaultValue;

    private class_5134(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
