// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a flat world where every block
// below y = 64 is stone down to a floor of bedrock at y = -64 and the rest is air, and the
// entities spawned into it.
// Sounds and particles print what a player would see or hear.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    private static final int GROUND_Y = 64;
    private static final int BOTTOM_Y = -64;
    private static final class_2680 AIR = new class_2680(0.0F, false);
    private static final class_2680 STONE = new class_2680(1.5F, true);
    private static final class_2680 BEDROCK = new class_2680(-1.0F, false);

    private final List<class_1297> entities = new ArrayList<>();
    private final Set<class_2338> brokenBlocks = new HashSet<>();

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        System.out.println("spawned " + entity + " at " + entity.method_19538());
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public class_1297 method_8469(int id) {
        return entities.stream().filter(entity -> entity.id == id && !entity.removed).findFirst().orElse(null);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (!entity.removed && entityClass.isInstance(entity) && box.intersects(entity.method_5829())
                    && predicate.test(entityClass.cast(entity))) {
                found.add(entityClass.cast(entity));
            }
        }
        return found;
    }

    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        int topY = GROUND_Y;
        while (topY > BOTTOM_Y && method_22347(new class_2338(x, topY - 1, z))) {
            topY--;
        }
        return topY;
    }

    public boolean method_22347(class_2338 pos) {
        return pos.method_10264() >= GROUND_Y || pos.method_10264() < BOTTOM_Y || brokenBlocks.contains(pos);
    }

    public class_2680 method_8320(class_2338 pos) {
        return method_22347(pos) ? AIR : pos.method_10264() == BOTTOM_Y ? BEDROCK : STONE;
    }

    /** Turns a solid block to air; the stand-in drops nothing for it. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return !method_22347(pos) && brokenBlocks.add(pos);
    }

    /** How many blocks have turned to air so far. */
    public int brokenBlockCount() {
        return brokenBlocks.size();
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        printSound(sound, new class_243(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D), volume, pitch);
    }

    public int method_14199(class_2398 particle, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        System.out.println("particles " + particle + " x" + count + " at " + new class_243(x, y, z));
        return count;
    }
}
