/*
 * Draws a three-bar icon whose bars change shape and angle with progress, using one stroked Paint
 * and one reusable Path. The constructor reads colour, thickness, gap, bar and arrow lengths, size
 * and spin behaviour from the theme's drawer-arrow style, and derives barOffset from the
 * thickness. draw rebuilds the path on each call from those fixed values and the current progress,
 * centres it horizontally, and rotates the canvas by layout direction and spinBars. setAlpha and
 * setColorFilter change the shared Paint, so they take effect on the next draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DrawerArrowDrawable extends Drawable {
    /**
     * Forty-five degrees in radians, set in the static block; both the constructor and draw pass
     * it to cos and sin, so it must stay in radians.
     */
    public static final float ARROW_ANGLE;
    public final int drawableSize;
    public final Paint paint = new Paint();
    public final Path path;
    public float progress;
    public final float barLength;
    public final float arrowHeadLength;
    public final float arrowShaftLength;
    public float barGap;
    public boolean spinBars;
    /**
     * Half the stroke width times cos 45°, so a thickness of 2 gives about 0.707. It stays 0 when
     * the theme thickness equals the paint's initial stroke width of 0, because it is only
     * computed when the width changes.
     */
    public float barOffset;
    public final int direction = 2;

    public DrawerArrowDrawable(Context context) {
        super();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                null, StyleableIds.DrawerArrowToggle,
                AppCompatAttrs.drawerArrowStyle, AppCompatStyles.Base_Widget_AppCompat_DrawerArrowToggle
        );
        int color = a.getColor(StyleableIds.DrawerArrowToggle_color, 0);
        // Each attribute is applied only when it differs from the current value, and each real
        // change calls invalidateSelf.
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }
        float thickness = a.getDimension(StyleableIds.DrawerArrowToggle_thickness, 0f);
        if (this.paint.getStrokeWidth() != thickness) {
            this.paint.setStrokeWidth(thickness);
            this.barOffset = (float) ((thickness / 2.0f) * Math.cos(ARROW_ANGLE));
            invalidateSelf();
        }
        boolean spinBars = a.getBoolean(StyleableIds.DrawerArrowToggle_spinBars, true);
        if (this.spinBars != spinBars) {
            this.spinBars = spinBars;
            invalidateSelf();
        }
        // Rounded to whole pixels, as are barLength and arrowHeadLength; arrowShaftLength is kept
        // unrounded.
        float gap = Math.round(a.getDimension(StyleableIds.DrawerArrowToggle_gapBetweenBars, 0f));
        if (gap != this.barGap) {
            this.barGap = gap;
            invalidateSelf();
        }
        this.drawableSize = a.getDimensionPixelSize(StyleableIds.DrawerArrowToggle_drawableSize, 0);
        this.barLength = Math.round(a.getDimension(StyleableIds.DrawerArrowToggle_barLength, 0f));
        this.arrowHeadLength = Math.round(a.getDimension(StyleableIds.DrawerArrowToggle_arrowHeadLength, 0f));
        this.arrowShaftLength = a.getDimension(StyleableIds.DrawerArrowToggle_arrowShaftLength, 0f);
        // The TypedArray must not be read after recycle, so every attribute read has to come
        // before this call.
        a.recycle();
        this.path = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int shouldRotate = 0;
        // direction is fixed at 2, so the default branch decides: the canvas is flipped only in
        // right-to-left layouts.
        switch (direction) {
            case 0:
                break;
            case 1:
                shouldRotate = 1;
                break;
            case 3:
                shouldRotate = getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? 1 : 0;
                break;
            default:
                shouldRotate = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 1 : 0;
                break;
        }

        // The diagonal of a square whose side is arrowHeadLength; a length of 8 gives about 11.31.
        float arrowHeadBarGap = (float) Math.sqrt(2 * arrowHeadLength * arrowHeadLength);
        float bar3Length = lerp(barLength, arrowHeadBarGap, progress);
        float bar1Length = lerp(barLength, arrowShaftLength, progress);
        float bar1Cut = Math.round(lerp(0, barOffset, progress));
        float bar2Angle = lerp(0, ARROW_ANGLE, progress);
        float canvasRotate = lerp(shouldRotate != 0 ? 0 : -180, shouldRotate != 0 ? 180 : 0, progress);
        float bar3Cut = Math.round(bar3Length * Math.cos(bar2Angle));
        float arrowWidth = Math.round(bar3Length * Math.sin(bar2Angle));

        // The same Path is rewound and refilled on each draw, so drawing allocates no new Path.
        final Path path = this.path;
        path.rewind();
        float middleBarSize = barGap + paint.getStrokeWidth();
        float bar3And1Offset = lerp(middleBarSize, -barOffset, progress);
        // All bars start half the middle bar's length left of the origin. The middle bar is
        // trimmed by bar1Cut at both ends. The outer bars sit at plus and minus bar3And1Offset,
        // drawn as relative lines whose slope comes from bar2Angle.
        float bar1Width = -bar1Length / 2f;
        path.moveTo(bar1Width + bar1Cut, 0f);
        path.rLineTo(bar1Length - bar1Cut * 2, 0f);
        path.moveTo(bar1Width, bar3And1Offset);
        path.rLineTo(bar3Cut, arrowWidth);
        path.moveTo(bar1Width, -bar3And1Offset);
        path.rLineTo(bar3Cut, -arrowWidth);
        path.close();

        // save and restore keep this translate and rotate from affecting whatever the caller draws
        // next.
        canvas.save();
        final Paint paint = this.paint;
        float barThickness = paint.getStrokeWidth();
        // For example, height 48, thickness 2 and gap 3 give (int)(48-6-6)=36, then 36/4=9, times
        // 2 is 18, plus 3+3, for 24. The integer division truncates, so height 49 also gives 24.
        float yOffset = barThickness * 1.5f + barGap + (int) (bounds.height() - 3f * barThickness - barGap * 2) / 4 * 2;
        canvas.translate(bounds.centerX(), yOffset);
        // With spinBars on, the rotation follows progress and is negated when flipped. Without it,
        // a flipped layout gets a fixed 180° turn.
        if (spinBars) {
            canvas.rotate(canvasRotate * (shouldRotate != 0 ? -1 : 1));
        } else if (shouldRotate != 0) {
            canvas.rotate(180f);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.drawableSize;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.drawableSize;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        final Paint paint = this.paint;
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Every progress-dependent value in draw goes through this, so changing it changes all of them
     * at once.
     */
    public static float lerp(float a, float b, float t) {
        return NumberUtils.scaleOffset(b, a, t, a);
    }

    static {
        ARROW_ANGLE = (float) Math.toRadians(45.0d);
    }
}
