// Stand-in for Minecraft's BlockView (intermediary class_1922): what a block's hardness is read in.
package net.minecraft;

public interface class_1922 {
}
