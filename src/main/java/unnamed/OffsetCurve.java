/*
 * Curve wrapper that shifts the drawn path by a fixed vertical offset and always asks for
 * intersection.
 */
package unnamed;

public final class OffsetCurve extends CurveBase {
    public final Curve curve;
    public final float offset;

    @Override
    public final void appendPath(float x1, float y1, float x2, PathSink sink) {
        // Subtracts the offset from y1 only, and x1 and x2 pass through; with offset 5, a call at
        // y1 20 draws at 15.
        float shiftedY = y1 - this.offset;
        this.curve.appendPath(x1, shiftedY, x2, sink);
    }

    @Override
    public final boolean requiresIntersection() {
        return true;
    }

    public OffsetCurve(Curve base, float offset) {
        super(0);
        this.curve = base;
        this.offset = offset;
    }
}
