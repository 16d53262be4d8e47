/*
 * Draws the shadow of a pie-slice (arc) shape as a radial gradient that is squashed vertically to
 * fit the shape's oval. draw picks the gradient colours from the ShadowRenderState according to
 * the sweep direction. It writes the colours and the middle two gradient stops into static arrays
 * that ShadowRenderState shares, then draws the wedge through the given transform. For a
 * non-negative sweep it first traces the wedge into the state's reusable path, widens the oval by
 * the elevation, and clips that wedge out, so the shadow appears only outside it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowOperation extends ShadowOperation {

    public final ArcShape arcShape;

    public ArcShadowOperation(ArcShape arcShape) {
        this.arcShape = arcShape;
    }

    @Override
    public void draw(
            Matrix transform, ShadowRenderState shadowRenderState, int shadowElevation, Canvas canvas) {
        float shapeLeft = arcShape.left;
        float shapeTop = arcShape.top;
        float shapeRight = arcShape.right;
        float shapeBottom = arcShape.bottom;

        float startAngle = arcShape.startAngle;
        float sweepAngle = arcShape.sweepAngle;

        RectF oval = new RectF(shapeLeft, shapeTop, shapeRight, shapeBottom);

        Paint shadowPaint = shadowRenderState.shadowPaint;

        // A negative sweep selects the reversed colour order and skips the wedge path, the
        // widening and the clip below.
        boolean onLeft = sweepAngle < 0;

        Path circleShadowPath = shadowRenderState.path;

        if (onLeft) {
            int[] reversedColors = ShadowRenderState.colors;
            reversedColors[0] = 0;
            reversedColors[1] = shadowRenderState.endColor;
            reversedColors[2] = shadowRenderState.middleColor;
            reversedColors[3] = shadowRenderState.startColor;
        } else {
            // The path is shared through the render state, so it is rewound before the wedge
            // (centre, arc, back to centre) is traced.
            circleShadowPath.rewind();
            circleShadowPath.moveTo(oval.centerX(), oval.centerY());
            circleShadowPath.arcTo(oval, startAngle, sweepAngle);
            circleShadowPath.close();
            float shadowRadius = shadowElevation;
            // A negative inset grows the oval by the elevation on every side, so a 100-wide oval
            // with elevation 10 becomes 120 wide.
            oval.inset(-shadowRadius, -shadowRadius);
            int[] normalColors = ShadowRenderState.colors;
            normalColors[0] = 0;
            normalColors[1] = shadowRenderState.startColor;
            normalColors[2] = shadowRenderState.middleColor;
            normalColors[3] = shadowRenderState.endColor;
        }

        float radius = oval.width() / 2.0f;

        // A zero-width or inverted oval would make the stop math divide by zero or produce a
        // degenerate gradient, so nothing is drawn.
        if (radius <= 0) {
            return;
        }

        // With elevation 10 and radius 50, stop0 = 1 - 10/50 = 0.8 and positions[2] = 0.2/2 + 0.8
        // = 0.9, so the colour ramp lies in the outer fifth of the radius.
        float stop0 = 1 - ((float) shadowElevation / radius);
        ShadowRenderState.positions[1] = stop0;
        ShadowRenderState.positions[2] = ((1 - stop0) / 2) + stop0;

        RadialGradient radialGradient =
                new RadialGradient(
                        oval.centerX(),
                        oval.centerY(),
                        radius,
                        ShadowRenderState.colors,
                        ShadowRenderState.positions,
                        Shader.TileMode.CLAMP);
        shadowPaint.setShader(radialGradient);

        canvas.save();
        canvas.concat(transform);
        // The gradient is circular, so the canvas is scaled by height/width to stretch it into the
        // oval; for example, 120 wide by 60 tall gives a scale of 0.5.
        float heightScale = oval.height() / oval.width();
        canvas.scale(1, heightScale);

        if (!onLeft) {
            // DIFFERENCE removes the wedge from the clip, then the wedge outline is drawn with
            // edgePaint.
            canvas.clipPath(circleShadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(circleShadowPath, shadowRenderState.edgePaint);
        }

        canvas.drawArc(oval, startAngle, sweepAngle, true, shadowPaint);

        // Restores the transform, scale and clip taken at save.
        canvas.restore();
    }
}
