// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): only its type is used.
package net.minecraft;

public interface class_7157 {
}
