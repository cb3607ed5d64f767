// Stand-in for Minecraft's World (intermediary class_1937): a block view in which a played sound
// prints where it is heard.
package net.minecraft;

import java.util.Locale;

public abstract class class_1937 implements class_1922 {
    void printSound(class_3414 sound, class_243 pos, float volume, float pitch) {
        System.out.println(String.format(Locale.ROOT, "sound %s at %s volume %.2f pitch %.2f", sound, pos, volume, pitch));
    }
}
