// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a plain stand-in for the renderer,
// so the transforms are not kept.
package net.minecraft;

public class class_4587 {
    public void method_22903() {
    }

    public void method_22909() {
    }

    public void method_46416(float x, float y, float z) {
    }

    public void method_22905(float x, float y, float z) {
    }
}
