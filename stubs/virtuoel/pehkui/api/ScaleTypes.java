// Stand-in for Pehkui's ScaleTypes: the three scale types the mod uses.
package virtuoel.pehkui.api;

public final class ScaleTypes {
    public static final ScaleType BASE = new ScaleType();
    public static final ScaleType JUMP_HEIGHT = new ScaleType();
    public static final ScaleType MOTION = new ScaleType();
}
