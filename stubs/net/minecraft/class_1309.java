// Stand-in for Minecraft's LivingEntity (intermediary class_1309): attributes, health, death and
// its loot. method_16077 is a mixin target and calls class_52.method_51880 as the game does.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_5134, class_1324> attributes = new HashMap<>();
    private float health;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    public class_1324 method_5996(class_5134 attribute) {
        return attributes.computeIfAbsent(attribute, key -> new class_1324(key.defaultValue));
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    /** Dies: health 0, removed from the world, and its loot dropped. */
    @Override
    public void method_5768() {
        method_6033(0.0F);
        super.method_5768();
        method_16077(new class_1282(), false);
    }

    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        if (type.lootTable != null) {
            type.lootTable.method_51880(new class_8567(), 0L, stack -> System.out.println("dropped " + stack));
        }
    }
}
