/*
 * Abstract base for drawing an indicator onto a Canvas. Subclasses draw the track, background,
 * arcs and icon, report their size, and reset themselves. They share the DrawState given at
 * construction and reusable Path, PathMeasure and Matrix objects.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class IndicatorRenderer {

    public final DrawState config;
    public final Path path = new Path();
    public final Path tempPath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure(path, false);
    public final Matrix matrix;

    public IndicatorRenderer(DrawState config) {
        this.config = config;
        this.matrix = new Matrix();
    }

    /**
     * Turns a tangent vector into a heading in degrees via atan2(y, x); e.g. {1, 0} gives 0, {0,
     * 1} gives 90, {-1, 0} gives 180.
     */
    public static float getAngleDegrees(float[] tan) {
        return (float) Math.toDegrees(Math.atan2(tan[1], tan[0]));
    }

    public abstract void drawTrack(
            int width, int height, Canvas canvas,
            Paint paint
    );

    public abstract void drawBackground(
            Canvas canvas,
            Rect bounds, float alpha, boolean start, boolean end
    );

    public abstract void drawArc(
            Canvas canvas,
            Paint paint,
            float startAngle, float sweepAngle,
            int x, int y, int index
    );

    public abstract void drawIcon(
            Canvas canvas,
            Paint paint,
            IndicatorStyle currentIconLayout,
            int expressIndex
    );

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void reset();
}
