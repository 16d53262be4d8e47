/*
 * Drives the repeat cycle of a spinner ring. On each repeat it finishes the current step at full
 * progress, saves the trims and rotation as the next step's starting point, and moves to the next
 * colour. While the spinner is finishing, a repeat clears the flag and restarts the animator
 * instead of counting a rotation.
 */
package unnamed;

import android.animation.Animator;

public final class RingAnimatorListener implements Animator.AnimatorListener {
    public final SpinnerDrawable controller;
    public final SpinnerRing ring;

    public RingAnimatorListener(SpinnerDrawable spinner, SpinnerRing ring) {
        this.controller = spinner;
        this.ring = ring;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        SpinnerDrawable spinner = this.controller;
        SpinnerRing ring = this.ring;
        spinner.applyTransformation(1.0f, ring, true);
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        // The colour index wraps around. With 3 colours, index 2 moves to 0.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        // A finishing repeat clears the flag, restarts the animator with a duration of 1332 ms,
        // and hides the arrow. It returns before rotationCount is increased.
        if (spinner.finishing) {
            spinner.finishing = false;
            animator.cancel();
            animator.setDuration(1332);
            animator.start();
            if (ring.showArrow) {
                ring.showArrow = false;
                return;
            }
            return;
        }
        // Counts full rotations since the start, which onAnimationStart resets to 0.
        spinner.rotationCount += 1.0f;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.controller.rotationCount = 0.0f;
    }
}
