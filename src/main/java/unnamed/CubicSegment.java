/*
 * Mutable holder for one cubic curve segment: two control points and a vertex, held as PointF
 * references rather than copies.
 */
package unnamed;

import android.graphics.PointF;

public final class CubicSegment {
    public final PointF controlPoint1;

    public final PointF controlPoint2;

    public final PointF vertex;

    public CubicSegment(final PointF controlPoint1, final PointF controlPoint2, final PointF vertex) {
        super();
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    @Override
    public final String toString() {
        // Vertex comes first in the output and every coordinate is shown to two decimals; for
        // example, a vertex of (1, 2.5) prints as "v=1.00,2.50".
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", new Object[]{this.vertex.x, this.vertex.y,
                this.controlPoint1.x, this.controlPoint1.y, this.controlPoint2.x, this.controlPoint2.y});
    }

    public CubicSegment() {
        // The no-argument form creates three new PointF objects at (0, 0), which callers can fill
        // in afterwards.
        this(new PointF(), new PointF(), new PointF());
    }
}
