/*
 * Holds a curve given as (x, y) point pairs, splitting the coordinates into two parallel float
 * arrays so that index i in both arrays forms the i-th point. Each Pair component must be a Number
 * or the cast throws. Both arrays are sized to the point count up front and passed to
 * validateMapping once filled.
 */
package unnamed;

import kotlin.Pair;

public final class FloatCurvePair {

    static {
        Float zero = 0.0F;
        Pair origin = new Pair<>(zero, zero);
        Float half = 0.5F;
        new FloatCurvePair(origin, new Pair<>(half, half));
    }
    
    public FloatCurvePair(Pair... pointsInCurve) {
        int length = pointsInCurve.length;
        this.xCurve = new GrowableFloatArray(length);
        this.yCurve = new GrowableFloatArray(length);
        int length2 = pointsInCurve.length;
        int i = 0;
        while (i < length2) {
            Pair pair = pointsInCurve[i];
            // Points are added in argument order, so the arrays keep the caller's ordering of the
            // curve points.
            this.xCurve.add(((Number) pair.getFirst()).floatValue());
            this.yCurve.add(((Number) pair.getSecond()).floatValue());
            i++;
        }
        ScopedTaskBase.validateMapping(this.xCurve);
        ScopedTaskBase.validateMapping(this.yCurve);
    }

    public final GrowableFloatArray xCurve;
    public final GrowableFloatArray yCurve;
}
