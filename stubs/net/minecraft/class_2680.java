// Stand-in for Minecraft's BlockState (intermediary class_2680): a block's hardness (negative for
// an unbreakable block) and whether only a suitable tool harvests it.
package net.minecraft;

public class class_2680 {
    final float hardness;
    final boolean toolRequired;

    public class_2680(float hardness, boolean toolRequired) {
        this.hardness = hardness;
        this.toolRequired = toolRequired;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return hardness;
    }
}
