/*
 * One animation keyframe: a start and end value, optional interpolators, and the frame range the
 * keyframe covers. The frames are turned into 0 to 1 progress within the owning Composition's
 * frame range. Each progress value is computed on first request and then cached.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe {

    public final Composition composition;

    /**
     * Null means the keyframe runs to the end of the composition, so getEndProgress returns 1.
     */
    public Float endFrame;

    /**
     * Keyframe start value.
     */

    public final Object startValue;

    /**
     * Keyframe end value.
     */

    public Object endValue;

    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    public final float startFrame;
    public float cachedStartValue = -3987645.8f;
    public float cachedEndValue = -3987645.8f;

    public int cachedStartIntValue = 784923401;
    public int cachedEndIntValue = 784923401;
    /**
     * Float.MIN_VALUE marks "not computed yet" for the lazy progress getters.
     */
    public float startProgress = Float.MIN_VALUE;

    public float endProgress = Float.MIN_VALUE;

    public PointF pathStartPoint = null;

    public PointF pathEndPoint = null;

    /**
     * Sets the main, x and y interpolators together.
     */
    public Keyframe(Composition composition, Object obj, Object obj2, Interpolator interpolator, Interpolator interpolator2, Interpolator interpolator3, float f, Float f2) {
        this.composition = composition;
        this.startValue = obj;
        this.endValue = obj2;
        this.interpolator = interpolator;
        this.xInterpolator = interpolator2;
        this.yInterpolator = interpolator3;
        this.startFrame = f;
        this.endFrame = f2;
    }

    public Keyframe(Composition composition, Object obj, Object obj2, Interpolator interpolator, float f, Float f2) {
        this.composition = composition;
        this.startValue = obj;
        this.endValue = obj2;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = f;
        this.endFrame = f2;
    }


    /**
     * Only per-axis interpolators are given; with no end frame, end progress becomes 1.
     */
    public Keyframe(Composition composition, Object obj, Object obj2, Interpolator interpolator, Interpolator interpolator2, float f) {
        this.composition = composition;
        this.startValue = obj;
        this.endValue = obj2;
        this.interpolator = null;
        this.xInterpolator = interpolator;
        this.yInterpolator = interpolator2;
        this.startFrame = f;
        this.endFrame = null;
    }

    /**
     * Static keyframe holding one value over an unbounded frame range; with no composition,
     * progress spans 0 to 1.
     */
    public Keyframe(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        // Maps the start frame into the composition range; for a composition running 0 to 100,
        // startFrame 25 gives 0.25.
        if (startProgress == Float.MIN_VALUE) {

            float end = composition.startFrame;
            float endFrame = composition.endFrame;
            startProgress = (startFrame - end) / (endFrame - end);
        }

        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Adds the keyframe's length as a fraction of the composition to its start; for a
                // composition 0 to 100, frames 25 to 75 give 0.25 + 50/100 = 0.75.
                float startProgress = getStartProgress();
                double endFrameProgress = endFrame - this.startFrame;
                float compDuration = this.composition.endFrame
                        - this.composition.startFrame;
                double durationProgress = (endFrameProgress / compDuration);
                endProgress = (float) (startProgress + durationProgress);
            }
        }
        return endProgress;
    }

    /**
     * A keyframe with no interpolator of any kind is static.
     */
    public final boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
