/*
 * Holds at 0 for the first half, then feeds (input - 0.5) * (input / 0.5) to the base curve: 0.75
 * passes 0.25 * 1.5 = 0.375, and 1.0 passes 0.5 * 2 = 1.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;

public final class DelayedAccelerateInterpolator extends AccelerateDecelerateInterpolator {
    public final float threshold = 0.5F;

    @Override
    public final float getInterpolation(float input) {
        float threshold = this.threshold;
        if (input < threshold) {
            return 0.0F;
        } else {
            return super.getInterpolation((input - threshold) * (input / (1.0F - threshold)));
        }
    }
}
