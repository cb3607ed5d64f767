// Stand-in for Minecraft's Camera (intermediary class_4184): at the eyes of the entity it follows,
// 1.62 above its feet times its Pehkui BASE scale.
package net.minecraft;

import virtuoel.pehkui.api.ScaleTypes;

public class class_4184 {
    private final class_1297 focusedEntity;

    public class_4184(class_1297 focusedEntity) {
        this.focusedEntity = focusedEntity;
    }

    public class_243 method_19326() {
        double eyeHeight = 1.62D * ScaleTypes.BASE.getScaleData(focusedEntity).getScale();
        return new class_243(focusedEntity.method_23317(), focusedEntity.method_23318() + eyeHeight, focusedEntity.method_23321());
    }

    public class_1297 method_19331() {
        return focusedEntity;
    }
}
