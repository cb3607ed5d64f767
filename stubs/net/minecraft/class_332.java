// Stand-in for Minecraft's DrawContext (intermediary class_332): a plain stand-in for the renderer;
// drawn text prints with its colour.
package net.minecraft;

public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        System.out.println("text " + text.getString() + " color " + String.format("%08x", color) + (shadow ? " shadowed" : ""));
        return x + textRenderer.method_27525(text);
    }
}
