// Stand-in for Minecraft's LootContextParameterSet (intermediary class_8567): only its type is used.
package net.minecraft;

public class class_8567 {
}
