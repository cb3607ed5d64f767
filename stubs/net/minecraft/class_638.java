// Stand-in for Minecraft's ClientWorld (intermediary class_638): sounds played on the client print.
package net.minecraft;

import java.util.Locale;

public class class_638 extends class_1937 {
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        System.out.println(String.format(Locale.ROOT, "sound %s at %s volume %.2f pitch %.2f",
                sound, new class_243(x, y, z), volume, pitch));
    }
}
