// Stand-in for Minecraft's LootTable (intermediary class_52): always drops one stack of one item.
package net.minecraft;

import java.util.function.Consumer;

public class class_52 {
    private final class_1792 item;
    private final int count;

    public class_52(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public void method_51880(class_8567 context, long seed, Consumer<class_1799> consumer) {
        consumer.accept(new class_1799(item, count));
    }
}
