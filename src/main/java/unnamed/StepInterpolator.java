/*
 * Maps progress to a stepped curve by consuming whole steps from a scaled, rounded progress value.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class StepInterpolator implements TimeInterpolator {
    public int[] steps;
    public int stepCount;
    public int totalSteps;

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        int remaining = (int) (input * this.totalSteps + 0.5f);
        int stepCount = this.stepCount;
        int[] steps = this.steps;
        int index;
        for (index = 0; index < stepCount; index++) {
            int step = steps[index];
            if (remaining < step) {
                break;
            }
            remaining -= step;
        }
        // Example: steps {2, 2}, totalSteps 4, input 0.6 gives remaining 2; the first step is
        // consumed and the second is not, so 1/2 + 0/4 = 0.5.
        return (float) index / stepCount + (index < stepCount ? (float) remaining / this.totalSteps : 0.0f);
    }
}
