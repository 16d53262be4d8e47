/*
 * Animation that holds one fixed value and has no keyframes: every value request goes through the
 * value callback, which receives the value as both start and end.
 */
package unnamed;

import java.util.Collections;

public final class ConstantValueAnimation extends BaseKeyframeAnimation {
    public final Object value;

    public ConstantValueAnimation(ValueHolder valueCallback, Object value) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    @Override
    public final void notifyListeners() {
        if (valueCallback == null) return;
        super.notifyListeners();
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final Object getValue() {
        // Dereferences the callback unchecked, so it must be set; the current progress fills all
        // three fraction arguments.
        return valueCallback.updateMatrix(0, 0, value, value, progress, progress, progress);
    }

    @Override
    public final Object interpolateValue(Keyframe keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public final float getEndProgress() {
        return 1f;
    }
}
