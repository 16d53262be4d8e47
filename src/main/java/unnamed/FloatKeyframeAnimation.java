/*
 * Keyframe animation for float values. It takes the current keyframe and its interpolated
 * progress, lets an optional value callback supply the result, and otherwise interpolates linearly
 * between the keyframe's start and end values. Those two values are cached as floats on the
 * keyframe the first time they are read.
 */
package unnamed;

import java.util.List;

public final class FloatKeyframeAnimation extends KeyframeAnimation {

    public FloatKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float rate) {
        return getFloatValue(keyframe, rate);
    }

    public final float getFloatValue(Keyframe keyframe, float rate) {
        Object startValue = keyframe.startValue;
        // Both ends must be present. If either one is null, control skips to the illegal-state
        // report at the end.
        if (startValue != null && keyframe.endValue != null) {
            ValueHolder valueCallback = this.valueCallback;
            // The callback receives the start frame, the end frame, both raw values, the given
            // rate, the linear progress and the overall progress. A null answer means no override,
            // and the code falls through to plain interpolation.
            if (valueCallback != null) {
                float value = keyframe.startFrame;
                Float endFrame = keyframe.endFrame;
                float linearCurrentKeyframeProgress = getLinearProgress();
                float progress = this.progress;
                Float fValue = (Float) valueCallback.updateMatrix(value, endFrame, (Float) startValue, (Float) keyframe.endValue, rate, linearCurrentKeyframeProgress, progress);
                if (fValue != null) {
                    return fValue.floatValue();
                }
            }
            // -3987645.8f marks a cached value that has not been filled yet
            if (keyframe.cachedStartValue == -3987645.8f) {
                keyframe.cachedStartValue = (Float) startValue;
            }
            float start = keyframe.cachedStartValue;
            if (keyframe.cachedEndValue == -3987645.8f) {
                keyframe.cachedEndValue = (Float) keyframe.endValue;
            }
            float end = keyframe.cachedEndValue;
            // For example, start 2, end 10 and rate 0.25 give 2 + 0.25 × 8 = 4.
            return MathUtils.lerp(start, end, rate);
        }
        ErrorUtils.illegalState("Missing values for keyframe.");
        // 0 is returned only if illegalState returns instead of throwing.
        return 0.0F;
    }

    public final float getCurrentValue() {
        Keyframe keyframe = getCurrentKeyframe();
        // Uses getInterpolatedProgress rather than getLinearProgress, so the value follows the
        // keyframe's interpolated timing.
        float progress = getInterpolatedProgress();
        float animatedValue = getFloatValue(keyframe, progress);
        return animatedValue;
    }
}
