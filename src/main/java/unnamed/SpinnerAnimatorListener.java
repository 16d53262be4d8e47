/*
 * Receives animator callbacks for a SpinnerAnimator, and the action number picks the behaviour.
 * With 0, each repeat advances the spinner's frame index. With 1, the end of the animation
 * finishes the spinner and then notifies its callback with the target. Every other pairing of
 * callback and action only calls the superclass.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SpinnerAnimatorListener extends AnimatorListenerAdapter {
    public final int action;
    public final SpinnerAnimator owner;

    public SpinnerAnimatorListener(SpinnerAnimator spinnerAnimator, int i) {
        this.action = i;
        this.owner = spinnerAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 1: {
                super.onAnimationEnd(animator);
                SpinnerAnimator spinnerAnimator = this.owner;
                // finish runs before the callback is told, so the callback sees a spinner that has
                // already finished.
                spinnerAnimator.finish();
                SpinnerCallback spinnerCallback = spinnerAnimator.callback;
                if (spinnerCallback != null) {
                    // The target is cast to SpinnerTarget; with no callback set, nothing more
                    // happens.
                    spinnerCallback.onAnimationEnd((SpinnerTarget) spinnerAnimator.target);
                }
                return;
            }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.action) {
            case 0: {
                super.onAnimationRepeat(animator);
                SpinnerAnimator spinnerAnimator = this.owner;
                // The sum is taken modulo the configured frame count, which keeps the index
                // between 0 and that count minus 1. Example: index 2, with a FRAMES length of 3
                // and 4 configured frames, gives (2 + 3) % 4 = 1.
                spinnerAnimator.frameIndex = (spinnerAnimator.frameIndex + SpinnerAnimator.FRAMES.length) % spinnerAnimator.config.frames.length;
                return;
            }
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
