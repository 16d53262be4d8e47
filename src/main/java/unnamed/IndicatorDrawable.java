/*
 * Draws a progress indicator for the drawable level (0 to 10000), held in
 * drawingState.levelFraction as a 0–1 fraction. A critically damped spring animates that fraction
 * toward each new level, and a one-second repeating animator drives rotation. onLevelChange
 * applies a level at once when setVisible has found the system animator duration scale to be zero;
 * otherwise it starts the spring from the fraction currently shown. draw hands painting to the
 * IndicatorRenderer spec in a fixed order: background, remaining track, drawIcon with the shared
 * state, then drawTrack with the first indicator colour.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class IndicatorDrawable extends AnimatedVisibilityDrawable {
    /**
     * Single instance shared by every IndicatorDrawable and handed to each one's SpringAnimator.
     */
    public static final MultiPropertySetter Companion = new MultiPropertySetter(0);
    public ValueAnimator hideAnimator;
    public TimeInterpolator enterInterpolator;
    public TimeInterpolator exitInterpolator;
    public TimeInterpolator sizeInterpolator;
    public final SpringAnimator springForce;
    public final ValueAnimator rotationAnimator;
    public final IndicatorRenderer spec;
    public float level;
    public final IndicatorStyle drawingState;
    /**
     * True when setVisible last saw an animator duration scale of zero; onLevelChange then skips
     * the spring and applies levels immediately.
     */
    public boolean isScaleZero = false;

    public IndicatorDrawable(Context context, DrawState drawState, IndicatorRenderer specification) {
        super(context, drawState);
        spec = specification;
        drawingState = new IndicatorStyle();
        drawingState.isDeterminate = true;
        springForce = new SpringAnimator(this, Companion);
        SpringParams spring = new SpringParams();
        // Damping ratio 1 settles without overshoot. Stiffness 50 is also the base value that
        // setVisible divides by the duration scale.
        spring.setDampingRatio(1F);
        spring.setStiffness(50F);
        springForce.spring = spring;
        rotationAnimator = new ValueAnimator();
        rotationAnimator.setDuration(1000);
        rotationAnimator.setFloatValues(0F, 1F);
        // Runs from 0 to 1 over 1000 ms and repeats forever; each update goes through the
        // dispatcher together with this drawable and drawState.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new AnimatorUpdateDispatcher(1, this, drawState));
        // Rotation starts here only when drawState reports animation enabled and its speed is
        // non-zero.
        if (drawState.isAnimated(true) && drawState.animationSpeed != 0) {
            rotationAnimator.start();
        }
        // Forces the inherited drawFraction to 1, invalidating only when the value actually
        // changes.
        if (drawFraction != 1.0F) {
            drawFraction = 1.0F;
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is painted for empty bounds, while invisible, or when the canvas clip is empty,
        // which getClipBounds reports by returning false.
        if (!getBounds().isEmpty()) {
            if (isVisible()) {
                if (canvas.getClipBounds(clipRect)) {
                    // This save and the restore at the end keep any canvas transforms or clips the
                    // renderer applies from leaking into later drawing.
                    canvas.save();
                    Rect rect = getBounds();
                    float growFraction = getGrowFraction();
                    ValueAnimator showAnimator = visibilityShowAnimator;
                    // Whether a show or hide animation is running is passed to drawBackground
                    // along with the grow fraction, so the renderer knows which transition is in
                    // progress.
                    boolean isShowing = showAnimator != null && showAnimator.isRunning();
                    ValueAnimator hidingAnimator = visibilityHideAnimator;
                    boolean isHiding = hidingAnimator != null && hidingAnimator.isRunning();
                    spec.config.validate();
                    IndicatorRenderer indicatorSpec = spec;
                    indicatorSpec.drawBackground(canvas, rect, growFraction, isShowing, isHiding);
                    float indicatorWidthFraction = getWidthFraction();
                    IndicatorStyle indicatorState = drawingState;
                    indicatorState.widthFraction = indicatorWidthFraction;
                    Paint.Style style = Paint.Style.FILL;
                    indicatorState.color = baseSpec.indicatorColors[0];
                    Paint paint = this.paint;
                    paint.setStyle(style);
                    paint.setAntiAlias(true);
                    // A positive gapSize leaves a gap at the start of the remaining track, which
                    // is drawn in trackColor from the current level fraction to 1.
                    int segEnd = baseSpec.gapSize;
                    if (segEnd > 0) {
                        if (!(indicatorSpec instanceof LinearIndicatorRenderer)) {
                            // Non-linear renderers grow the gap with the level over the first 1%,
                            // as gap × clamp(level, 0, 0.01) / 0.01. With gapSize 8, level 0 gives
                            // 0, level 0.005 gives 4, and any level from 0.01 up gives the full 8.
                            segEnd = (int) ((NumberUtils.clamp(indicatorState.levelFraction, 0F, 0.01F) * (segEnd)) / 0.01F);
                        }
                        int segStart = segEnd;
                        int trackColor = baseSpec.trackColor;
                        int alpha = drawAlpha;
                        indicatorSpec.drawArc(canvas, paint, indicatorState.levelFraction, 1F, trackColor, alpha, segStart);
                    } else {
                        int trackColor = baseSpec.trackColor;
                        int alpha = drawAlpha;
                        // Without a gap, the track spans the whole 0 to 1 range.
                        indicatorSpec.drawArc(canvas, paint, 0F, 1F, trackColor, alpha, 0);
                    }
                    int alpha = drawAlpha;
                    // Drawn after the track, so the indicator colour set on the state above paints
                    // over it.
                    indicatorSpec.drawIcon(canvas, paint, indicatorState, alpha);
                    int dotCap = baseSpec.indicatorColors[0];
                    int alpha2 = drawAlpha;
                    // The last pass uses the first indicator colour and the same alpha.
                    indicatorSpec.drawTrack(dotCap, alpha2, canvas, paint);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart, boolean changed) {
        // Returns the base class's result unchanged. This override only refreshes how level
        // changes animate, reading the system animator duration scale on every call.
        boolean visibilityChanged = super.setVisible(visible, restart, changed);
        AnimationScaleUtils utils = scaleProvider;
        ContentResolver contentResolver = this.context.getContentResolver();
        // getClass only null-checks scaleProvider; the scale lookup itself is static.
        utils.getClass();
        float animatorDurationScale = AnimationScaleUtils.getAnimatorDurationScale(contentResolver);
        if (animatorDurationScale == 0.0F) {
            isScaleZero = true;
            return visibilityChanged;
        }
        isScaleZero = false;
        SpringParams springParams = this.springForce.spring;
        // Keeps the spring's pace in line with the system setting: scale 2 gives stiffness 25
        // (slower), and scale 0.5 gives 100.
        springParams.setStiffness(50F / animatorDurationScale);
        return visibilityChanged;
    }

    @Override
    public final int getIntrinsicHeight() {
        return spec.getHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return spec.getWidth();
    }

    @Override
    public final void jumpToCurrentState() {
        // Finishes the spring, then sets the fraction straight from the drawable level; for
        // example, level 2500 gives 0.25.
        springForce.skipToEnd();
        float level = getLevel();
        float currentFraction = level / 10000.0F;
        drawingState.levelFraction = currentFraction;
        invalidateSelf();
    }

    @Override
    public final boolean onLevelChange(int level) {
        float val = (float) level;
        float val1 = baseSpec.visibleStart;
        float visibility = 0F;
        float start1 = val1 * 10000F;
        float end1 = baseSpec.visibleEnd * 10000F;
        // visibility is 1 only when the level lies within visibleStart..visibleEnd scaled to level
        // units, ends included. With 0.1 and 0.9 that range is 1000 to 9000; any other level gives
        // 0.
        if (start1 <= val && val <= end1) {
            visibility = 1F;
        }
        boolean isScaleZero = this.isScaleZero;
        IndicatorStyle state = drawingState;
        SpringAnimator constraint = this.springForce;
        // With animations off, the spring is finished and the new level is applied as a fraction
        // at once; for example, level 5000 gives 0.5.
        if (isScaleZero) {
            constraint.skipToEnd();
            float fraction = val / 10000F;
            state.levelFraction = fraction;
            invalidateSelf();
            state.visibility = visibility;
            invalidateSelf();
        } else {
            float fraction;
            int width = getBounds().width();
            int height = getBounds().height();
            // Both sides must be positive, which also avoids dividing by zero; otherwise the
            // previous minimum visible change is kept.
            if (width > 0) {
                if (height > 0) {
                    IndicatorRenderer indicatorSpec = spec;
                    if (indicatorSpec instanceof LinearIndicatorRenderer) {
                        // One pixel of a linear bar in level units, so width 200 gives 50.
                        fraction = 10000F / (float) width;
                    } else {
                        // One pixel along a circle whose diameter is the shorter side: 10000 /
                        // (100 × π) ≈ 31.8 for a 100-pixel side.
                        fraction = (float) (10000.0 / (Math.min(height, width) * Math.PI));
                    }
                    constraint.setMinimumVisibleChange(fraction);
                }
            }
            // The spring starts from the fraction currently shown, converted to level units (0.25
            // → 2500), so the animation continues from what is on screen. startValueSet records
            // that this start value was given explicitly.
            fraction = state.levelFraction * 10000F;
            constraint.value = fraction;
            constraint.startValueSet = true;
            constraint.animateTo(val);
            state.visibility = visibility;
            invalidateSelf();
        }
        // Returns true for every level, reporting that the drawable changed.
        return true;
    }
}
