// Stand-in for Minecraft's EntityType (intermediary class_1299): an id, a factory and the loot
// table its entities drop.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1451> field_16281 =
            new class_1299<>("cat", class_1451::new, new class_52(new class_1792("string"), 1));

    final String id;
    final class_52 lootTable;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(String id, BiFunction<class_1299<T>, class_1937, T> factory, class_52 lootTable) {
        this.id = id;
        this.factory = factory;
        this.lootTable = lootTable;
    }

    public T method_5883(class_1937 world) {
        return factory.apply(this, world);
    }
}
