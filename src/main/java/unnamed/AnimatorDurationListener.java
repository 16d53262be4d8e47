/*
 * Receives duration scale changes from ValueAnimator and writes each new scale into the state
 * object held by its host.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorDurationListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimatorHost host;

    public AnimatorDurationListener(AnimatorHost owner) {
        this.host = owner;
    }

    @Override
    public final void onChanged(float scale) {
        AnimatorHost target = this.host;
        target.state.durationScale = scale;
    }
}
