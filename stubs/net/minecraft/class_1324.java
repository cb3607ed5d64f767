// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): a base value with no
// modifiers.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public double method_6194() {
        return baseValue;
    }
}
