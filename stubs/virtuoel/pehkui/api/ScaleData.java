// Stand-in for Pehkui's ScaleData: one scale of one entity, 1.0 until set.
package virtuoel.pehkui.api;

public final class ScaleData {
    private float scale = 1.0F;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
