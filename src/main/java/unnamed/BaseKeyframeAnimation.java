/*
 * Drives a value animated across keyframes. Callers set a progress, which is clamped to the
 * keyframe range, and listeners are notified when the keyframe list reports a change. getValue
 * then computes the value for the current keyframe through the subclass's interpolateValue. The
 * start and end bounds are fetched lazily and cached, with -1 standing for "not yet fetched". The
 * last computed value is kept in cachedValue and returned again while no value callback is set,
 * the keyframe list allows caching at the current linear progress, and isDynamic is false.
 */
package unnamed;

import android.animation.TimeInterpolator;

import com.airbnb.lottie.AsyncUpdates;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation {
    public final KeyframeList keyframes;
    public final ArrayList listeners = new ArrayList<>(1);
    public boolean frozen = false;
    public ValueHolder valueCallback;
    public float progress = 0.0F;
    public Object cachedValue = null;
    public float cachedStart = -1.0F;
    public float cachedEnd = -1.0F;

    /**
     * Picks the keyframe list by size: an empty list gets EmptyKeyframeList, one keyframe gets
     * SingleKeyframeList, and two or more get MultiKeyframeList.
     */
    public BaseKeyframeAnimation(List keyframeList) {
        KeyframeList keyframeSource;
        if (keyframeList.isEmpty()) {
            keyframeSource = new EmptyKeyframeList(6);
        } else {
            int size = keyframeList.size();
            if (size == 1) {
                keyframeSource = new SingleKeyframeList(keyframeList);
            } else {
                keyframeSource = new MultiKeyframeList(keyframeList);
            }
        }
        this.keyframes = keyframeSource;
    }

    public final void addListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    public final Keyframe getCurrentKeyframe() {
        AsyncUpdates asyncUpdates = LottieHolder.asyncUpdates;
        return this.keyframes.getCurrentKeyframe();
    }

    /**
     * Asks the keyframe list only on the first call and reuses the answer after that; because -1
     * marks the unfetched state, an end of exactly -1 is fetched again on each call.
     */
    public float getEndProgress() {
        if (this.cachedEnd == -1.0F) {
            this.cachedEnd = this.keyframes.getEndProgress();
        }
        return this.cachedEnd;
    }

    /**
     * Returns 0 when there is no current keyframe, the keyframe is static or it has no
     * interpolator; otherwise the keyframe's interpolator is applied to the linear progress.
     */
    public final float getInterpolatedProgress() {
        TimeInterpolator timeInterpolator;
        Keyframe currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe != null && !currentKeyframe.isStatic() && (timeInterpolator = currentKeyframe.interpolator) != null) {
            return timeInterpolator.getInterpolation(getLinearProgress());
        }
        return 0.0f;
    }

    /**
     * Maps the stored progress into the current keyframe's span, e.g. a keyframe from 0.2 to 0.6
     * with progress 0.3 gives (0.3 - 0.2) / 0.4 = 0.25. A frozen animation or a static keyframe
     * gives 0, and unlike getInterpolatedProgress this expects a non-null current keyframe.
     */
    public final float getLinearProgress() {
        if (this.frozen) {
            return 0.0f;
        }
        Keyframe currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        return (this.progress - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    public Object getValue() {
        TimeInterpolator timeInterpolator;
        float linearProgress = getLinearProgress();
        // Reuses the previous result only when all three conditions hold; a value callback or a
        // dynamic subclass forces a fresh computation each time.
        if (this.valueCallback == null && this.keyframes.isCachedValueEnabled(linearProgress) && !isDynamic()) {
            return this.cachedValue;
        }
        Keyframe currentKeyframe = getCurrentKeyframe();
        TimeInterpolator timeInterpolator2 = currentKeyframe.xInterpolator;
        // A keyframe with both an x and a y interpolator is evaluated per axis through
        // getSplitDimensionValue; with either missing, the single interpolated progress is used.
        if (timeInterpolator2 != null && (timeInterpolator = currentKeyframe.yInterpolator) != null) {
            Object splitDimensionValue = getSplitDimensionValue(currentKeyframe, linearProgress, timeInterpolator2.getInterpolation(linearProgress), timeInterpolator.getInterpolation(linearProgress));
            this.cachedValue = splitDimensionValue;
            return splitDimensionValue;
        }
        Object interpolateValue = interpolateValue(currentKeyframe, getInterpolatedProgress());
        this.cachedValue = interpolateValue;
        return interpolateValue;
    }

    public abstract Object interpolateValue(Keyframe keyframe, float f);

    /**
     * Calls onValueChanged on each registered listener in the order they were added.
     */
    public void notifyListeners() {
        AsyncUpdates asyncUpdates = LottieHolder.asyncUpdates;
        for (int i = 0; i < this.listeners.size(); i++) {
            ((AnimationListener) this.listeners.get(i)).onValueChanged();
        }
        AsyncUpdates asyncUpdatesAfter = LottieHolder.asyncUpdates;
    }

    /**
     * An empty keyframe list ignores the call entirely. Otherwise the progress is clamped, e.g.
     * with a range of 0.1 to 0.9, an input of 1.2 is stored as 0.9 and an input of 0.05 as 0.1.
     */
    public void setProgress(float progress) {
        AsyncUpdates asyncUpdates = LottieHolder.asyncUpdates;
        if (!this.keyframes.isEmpty()) {
            if (this.cachedStart == -1.0f) {
                this.cachedStart = this.keyframes.getStartProgress();
            }
            float f2 = this.cachedStart;
            // Clamp progress to the keyframe range
            if (progress < f2) {
                if (f2 == -1.0f) {
                    this.cachedStart = this.keyframes.getStartProgress();
                }
                progress = this.cachedStart;
            } else if (progress > getEndProgress()) {
                progress = getEndProgress();
            }
            // A clamped progress equal to the stored one changes nothing, so repeated calls at the
            // same position notify no one.
            if (progress == this.progress) {
                return;
            }
            this.progress = progress;
            // Listeners hear about the new progress only when the keyframe list says its value
            // changed at that point.
            if (this.keyframes.isValueChanged(progress)) {
                notifyListeners();
            }
        }
    }

    /**
     * Replaces the callback; while a non-null callback is set, getValue never takes the cached
     * shortcut.
     */
    public final void setValueCallback(ValueHolder valueCallback) {
        ValueHolder valueHolder = this.valueCallback;
        if (valueHolder != null) {
            valueHolder.getClass();
        }
        this.valueCallback = valueCallback;
    }

    /**
     * Subclasses whose keyframes carry both x and y interpolators must override this, since
     * getValue routes such keyframes here.
     */
    public Object getSplitDimensionValue(Keyframe keyframe, float linearProgress, float xInterpolatedProgress, float yInterpolatedProgress) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    /**
     * Returning true in a subclass makes getValue recompute on every call instead of reusing
     * cachedValue.
     */
    public boolean isDynamic() {
        return false;
    }
}
