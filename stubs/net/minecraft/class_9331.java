// Stand-in for Minecraft's DataComponentType (intermediary class_9331): a key for a component.
package net.minecraft;

public final class class_9331<T> {
}
