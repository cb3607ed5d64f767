// Stand-in for Minecraft's SoundEvents (intermediary class_3417): each sound is named by its field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14970 = new class_3414("field_14970");
    public static final class_3414 field_14792 = new class_3414("field_14792");
    public static final class_3414 field_14703 = new class_3414("field_14703");
    public static final class_3414 field_14550 = new class_3414("field_14550");
    public static final class_3414 field_14627 = new class_3414("field_14627");
    public static final class_6880<class_3414> field_14622 = new class_6880<>(new class_3414("field_14622"));
}
