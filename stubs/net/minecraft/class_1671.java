// Stand-in for Minecraft's FireworkRocketEntity (intermediary class_1671).
package net.minecraft;

/**
 * Ignores the stack, unlike Minecraft, which reads its fireworks data.
 */
public class class_1671 extends class_1297 {
    private static final class_1299<class_1671> TYPE = new class_1299<>("firework_rocket", null, null);

    public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(TYPE, world);
        method_5808(x, y, z, 0.0F, 0.0F);
    }
}
