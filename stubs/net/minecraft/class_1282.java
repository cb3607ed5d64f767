// Stand-in for Minecraft's DamageSource (intermediary class_1282): only its type is used.
package net.minecraft;

public class class_1282 {
}
