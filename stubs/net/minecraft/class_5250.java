// Stand-in for Minecraft's MutableText (intermediary class_5250): plain text; formatting is not
// shown on the console.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String string;

    class_5250(String string) {
        this.string = string;
    }

    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        return string;
    }
}
