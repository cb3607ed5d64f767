// Stand-in for Minecraft's BlockEntity (intermediary class_2586): only its type is used.
package net.minecraft;

public class class_2586 {
}
