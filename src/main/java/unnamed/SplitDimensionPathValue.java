/*
 * Animatable point value built from separate x and y dimensions; each is animated on its own and
 * the two are combined into one path animation.
 */
package unnamed;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {
    public final AnimatableDimension xValue;
    public final AnimatableDimension yValue;

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        return new SplitDimensionPathAnimation(this.xValue.createAnimation(), this.yValue.createAnimation());
    }

    @Override
    public final List getKeyframes() {
        // This value has no keyframes of its own, so the call always throws; callers must use
        // createAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // The value is static only when both axes are static; one animated axis makes the whole
        // value animated.
        return this.xValue.isStatic() && this.yValue.isStatic();
    }

    public SplitDimensionPathValue(AnimatableDimension xValue, AnimatableDimension yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }
}
