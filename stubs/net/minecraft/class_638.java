// Stand-in for Minecraft's ClientWorld (intermediary class_638): sounds played on the client print.
package net.minecraft;

public class class_638 extends class_1937 {
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        printSound(sound, new class_243(x, y, z), volume, pitch);
    }
}
