// Stand-in for Minecraft's InGameHud (intermediary class_329): method_1736, a mixin target, draws
// the crosshair.
package net.minecraft;

public class class_329 {
    public void method_1736(class_332 context, class_9779 tickCounter) {
        System.out.println("crosshair");
    }
}
