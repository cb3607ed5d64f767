// Stand-in for Minecraft's CatEntity (intermediary class_1451).
package net.minecraft;

public class class_1451 extends class_1308 {
    public class_1451(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
