// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * This stub decides emptiness by the count alone, while Minecraft also treats a stack of air
     * as empty.
     */
    public boolean method_7960() {
        return count <= 0;
    }

    public int method_7947() {
        return count;
    }

    /** Every item the stand-ins know stacks to 64. */
    public int method_7914() {
        return 64;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
