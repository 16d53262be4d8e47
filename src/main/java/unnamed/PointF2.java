/*
 * Mutable 2D point that measures how far a TrackedPoint has turned around it since the point's
 * start position.
 */
package unnamed;

public final class PointF2 {
    public float x;
    public float y;

    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float angleTo(TrackedPoint other) {
        float floatMod;
        float normalizedAngle = GeometryUtilsKt.normalizedAngle(other.getX() - this.x, other.getY() - this.y);
        float[] start = other.start;
        float normalizedAngle2 = normalizedAngle - GeometryUtilsKt.normalizedAngle(start[0] - this.x, start[1] - this.y);
        float f = GeometryUtilsKt.TAU;
        floatMod = GeometryUtilsKt.floatMod(normalizedAngle2, f);
        // Remainders above TAU minus 0.0001 snap to 0, so a turn just short of a full circle reads
        // as no turn.
        return (floatMod > f - 0.0001f ? 1 : (floatMod == f - 0.0001f ? 0 : -1)) > 0 ? 0.0f : floatMod;
    }

    public PointF2() {
    }
}
