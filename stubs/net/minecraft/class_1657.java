// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a named player with chat,
// hunger and fall damage. method_5747 and method_7322 are mixin targets.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private static final class_1299<class_1657> TYPE = new class_1299<>("player", null, null);

    private final String name;
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world, String name, UUID uuid) {
        super(TYPE, world);
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message.getString());
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    /** Stand-in players hold no tool, so they harvest only blocks that need none. */
    public boolean method_7305(class_2680 state) {
        return !state.toolRequired;
    }

    /** Takes ceil((distance - 3) * multiplier) health when that is positive. */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        if (damage <= 0) {
            return false;
        }
        method_6033(method_6032() - damage);
        return true;
    }

    /** Each full 4.0 of exhaustion takes one saturation point. */
    public void method_7322(float exhaustion) {
        hungerManager.exhaustion += exhaustion;
        while (hungerManager.exhaustion >= 4.0F) {
            hungerManager.exhaustion -= 4.0F;
            hungerManager.saturationLevel = Math.max(0.0F, hungerManager.saturationLevel - 1.0F);
        }
    }
}
