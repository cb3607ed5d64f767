// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): each particle type is named by
// its field.
package net.minecraft;

public final class class_2398 {
    public static final class_2398 field_11240 = new class_2398("field_11240");
    public static final class_2398 field_11220 = new class_2398("field_11220");
    public static final class_2398 field_11207 = new class_2398("field_11207");

    private final String id;

    private class_2398(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
