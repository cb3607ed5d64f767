// Stand-in for Pehkui's ScaleType: each entity's scale data, kept by UUID, so the client's player
// reads the scale the server set on the same player (Pehkui keeps the two in step).
package virtuoel.pehkui.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;

public final class ScaleType {
    private final Map<UUID, ScaleData> scales = new HashMap<>();

    public ScaleData getScaleData(class_1297 entity) {
        return scales.computeIfAbsent(entity.method_5667(), uuid -> new ScaleData());
    }
}
