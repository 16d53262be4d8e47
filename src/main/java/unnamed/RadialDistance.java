/*
 * Measures, for one parameter value of a parametric curve, how far the curve point's angle around
 * a center lies from a stored target value, after the angle has been shifted by a start angle.
 */
package unnamed;

public final class RadialDistance {

    public final float startAngle, radius;
    public final ParametricCurve transform;
    public final PointF2 center;


    public RadialDistance(ParametricCurve transform, PointF2 center, float startAngle, float radius) {
        this.transform = transform;
        this.center = center;
        this.startAngle = startAngle;
        this.radius = radius;

    }

    public final float ringDistance(float mu) {
        // The point comes back as one long, from which vectorX and vectorY read the x and y
        // coordinates.
        long pointAtMu = transform.pointAt(mu);

        float deltaX = ScopedTaskBase.vectorX(pointAtMu) - center.x;
        float deltaY = ScopedTaskBase.vectorY(pointAtMu) - center.y;

        float angle = GeometryUtilsKt.normalizedAngle(deltaX, deltaY);
        // Shifting by startAngle makes it the zero angle, and floatMod by TAU keeps the result
        // within one turn; the returned value is the angular gap to radius, not a distance in
        // coordinates.
        float adjustedAngle = GeometryUtilsKt.floatMod(angle - startAngle, GeometryUtilsKt.TAU);
        float absDiff = Math.abs(adjustedAngle - radius);


        return absDiff;
    }


}
