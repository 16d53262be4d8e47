/*
 * Mutable drop-shadow settings: blur radius, x and y offset and ARGB color. applyTo pushes them to
 * a paint with the color's alpha scaled by a layer opacity, applyOpacity scales the stored alpha
 * in place, and transform maps offset and radius through a matrix.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Matrix;

public final class ShadowStyle {

    public float radius;

    public float dx;

    public float dy;

    public int color;

    public float[] vector;

    public ShadowStyle() {
        this.radius = 0.0f;
        this.dx = 0.0f;
        this.dy = 0.0f;
        this.color = 0;
    }

    public final void applyTo(int opacity, ShadowPaint paint) {
        int shadowAlpha = Color.alpha(this.color);
        int layerAlpha = MiscUtils.clampAlpha(opacity);
        Matrix matrix = StreamCloser.MATRIX;
        // Shadow alpha 128 at opacity 255 gives 128; opacity 0 gives 0, which clears the shadow
        // layer instead of setting one.
        int combinedAlpha = (int) ((((shadowAlpha / 255.0f) * ((float) layerAlpha)) / 255.0f) * 255.0f);
        if (combinedAlpha <= 0) {
            paint.clearShadowLayer();
        } else {
            // The radius is raised to at least Float.MIN_VALUE so it is never zero.
            paint.setShadowLayer(Math.max(this.radius, Float.MIN_VALUE), this.dx, this.dy, Color.argb(combinedAlpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color)));
        }
    }

    public final void applyOpacity(int opacity) {
        int shadowAlpha = Color.alpha(this.color);
        // Shadow alpha 200 at opacity 128 becomes round(128 * 200 / 255) = 100; color channels
        // stay as they are.
        this.color = Color.argb(Math.round(MiscUtils.clampAlpha(opacity) * shadowAlpha / 255.0f), Color.red(this.color), Color.green(this.color), Color.blue(this.color));
    }

    public final void transform(Matrix matrix) {
        // The two-element buffer is allocated once and reused by later calls.
        if (this.vector == null) {
            this.vector = new float[2];
        }
        float[] points = this.vector;
        points[0] = this.dx;
        points[1] = this.dy;
        matrix.mapVectors(points);
        this.dx = points[0];
        this.dy = points[1];
        this.radius = matrix.mapRadius(this.radius);
    }

    /**
     * Copies the four values and leaves the scratch vector unset, so the copy allocates its own.
     */
    public ShadowStyle(ShadowStyle other) {
        this.radius = 0.0f;
        this.dx = 0.0f;
        this.dy = 0.0f;
        this.color = 0;
        this.radius = other.radius;
        this.dx = other.dx;
        this.dy = other.dy;
        this.color = other.color;
        this.vector = null;
    }
}
