/*
 * Plays an AnimationDrawable by animating its currentIndex with an ObjectAnimator, forward or
 * backward, and exposes start, reverse and cancel as a DrawableTransition. A StepInterpolator
 * receives each frame's duration in playback order, and the animator runs for the sum of those
 * durations.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimationController extends DrawableTransition {
    public final ObjectAnimator animator;
    public final boolean reversed;

    public FrameAnimationController(AnimationDrawable animationDrawable, boolean playBackwards, boolean reversed) {
        int frameCount = animationDrawable.getNumberOfFrames();
        int i = 0;
        // Example: 4 frames played backwards animate the index from 3 down to 0; played forwards,
        // from 0 up to 3.
        int fromFrame = playBackwards ? frameCount - 1 : 0;
        int toFrame = playBackwards ? 0 : frameCount - 1;
        StepInterpolator stepInterpolator = new StepInterpolator();
        int stepCount = animationDrawable.getNumberOfFrames();
        stepInterpolator.stepCount = stepCount;
        int[] steps = stepInterpolator.steps;
        if (steps == null || steps.length < stepCount) {
            stepInterpolator.steps = new int[stepCount];
        }
        // Each step lasts as long as its frame, in playback order.
        int[] durations = stepInterpolator.steps;
        int total = 0;
        for (; i < stepCount; i++) {
            // Played backwards, step 0 takes the last frame's duration: durations 100, 50, 200
            // become 200, 50, 100, with a total of 350.
            total += durations[i] = animationDrawable.getDuration(playBackwards ? stepCount - i - 1 : i);
        }
        stepInterpolator.totalSteps = total;
        ObjectAnimator frameAnimator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", fromFrame, toFrame);
        // Starting this animator cancels any other running ObjectAnimator on the same drawable and
        // property.
        frameAnimator.setAutoCancel(true);
        frameAnimator.setDuration(stepInterpolator.totalSteps);
        frameAnimator.setInterpolator(stepInterpolator);
        // Only reported by isReversed; the playback direction comes from playBackwards.
        this.reversed = reversed;
        this.animator = frameAnimator;
    }

    @Override
    public final void cancel() {
        this.animator.cancel();
    }

    @Override
    public final boolean isReversed() {
        return this.reversed;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }
}
