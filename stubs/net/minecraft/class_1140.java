// Stand-in for Minecraft's SoundSystem (intermediary class_1140): method_4840, a mixin target, puts
// the listener at the camera's position.
package net.minecraft;

public class class_1140 {
    public void method_4840(class_4184 camera) {
        System.out.println("listener at " + camera.method_19326());
    }
}
