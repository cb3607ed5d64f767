// Stand-in for Minecraft's Entity (intermediary class_1297): an id, a type, a UUID and a position
// in a world. Only the members the mod and the other stand-ins call.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    final int id = nextId++;
    final class_1299<?> type;
    protected final class_1937 world;
    UUID uuid = UUID.randomUUID();
    boolean removed;
    private double x;
    private double y;
    private double z;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(type.id);
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** Every stand-in entity is 1.8 high. */
    public double method_23323(double heightScale) {
        return y + 1.8D * heightScale;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Nothing moves in the stand-in world, so the velocity is not kept. */
    public void method_18800(double velocityX, double velocityY, double velocityZ) {
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public double method_5707(class_243 pos) {
        double dx = x - pos.field_1352;
        double dy = y - pos.field_1351;
        double dz = z - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_5768() {
        removed = true;
    }

    @Override
    public String toString() {
        return method_5477().getString() + "#" + id;
    }
}
