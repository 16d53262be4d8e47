/*
 * Drives a linear progress indicator's indeterminate animation through one float, set via the
 * ANIMATION_FRACTION property. A primary animator runs 0 to 1 and repeats. restartAnimation
 * cancels it and runs a one-shot secondary animator from the current fraction to 1. Both animators
 * take 1800 ms scaled by the spec's n as their duration. Starting, or refreshing spec values, also
 * resets every indicator's color to the first entry of the spec's e.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.ArrayList;
import java.util.Iterator;

public final class LinearIndeterminateDrawingDelegate extends BaseBundle2 {
    public static final int[] LINE_START_OFFSETS;
    public static final int[] LINE_END_OFFSETS;
    public static final ViewProperty ANIMATION_FRACTION;
    public ObjectAnimator primaryAnimator;
    public ObjectAnimator secondaryAnimator;
    public final LinearProgressIndicatorSpec spec;
    public final Interpolator[] interpolators;
    public boolean restarting;
    /**
     * restartAnimation reads this as the secondary animator's start value and uses it to shorten
     * that run.
     */
    public float currentFraction;
    public int segmentIndex = 0;
    public IndicatorAnimationCallback animationCallback = null;

    static {
        LINE_START_OFFSETS = new int[]{533, 567, 850, 750};
        LINE_END_OFFSETS = new int[]{1267, 1000, 333, 0};
        ANIMATION_FRACTION = new ViewProperty(Float.class, "animationFraction", 19);
    }

    public LinearIndeterminateDrawingDelegate(Context context, LinearProgressIndicatorSpec linearProgressIndicatorSpec) {
        super(2);
        this.spec = linearProgressIndicatorSpec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, InterpolatorRes.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, InterpolatorRes.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, InterpolatorRes.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, InterpolatorRes.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public final void cancelAnimatorImmediately() {
        ObjectAnimator objectAnimator = this.primaryAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void invalidateSpecValues() {
        ensureAnimators();
        // Example: with n = 0.5, both animators get (long)(0.5 * 1800) = 900 ms.
        this.primaryAnimator.setDuration((long) (this.spec.n * 1800.0f));
        this.secondaryAnimator.setDuration((long) (this.spec.n * 1800.0f));
        resetIndicatorColors();
    }

    @Override
    public final void registerAnimationCallback(IndicatorAnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override
    public final void restartAnimation() {
        ObjectAnimator objectAnimator = this.secondaryAnimator;
        // Does nothing if the secondary animator was never created or is already running, so
        // repeated calls do not restart it.
        if (objectAnimator != null && !objectAnimator.isRunning()) {
            cancelAnimatorImmediately();
            // When the drawable is not visible, the primary animator is still cancelled but
            // nothing is started.
            if (((IndicatorDrawable) this.drawable).isVisible()) {
                this.secondaryAnimator.setFloatValues(this.currentFraction, 1);
                // Keeps the remaining share of an 1800 ms cycle. Example: from fraction 0.25 it
                // runs to 1 over (1 - 0.25) * 1800 = 1350 ms. Unlike the other durations, this one
                // is not scaled by n.
                this.secondaryAnimator.setDuration((long) ((1 - this.currentFraction) * 1800));
                this.secondaryAnimator.start();
            }
        }
    }

    @Override
    public final void startAnimator() {
        // Animators are created on first use, so this method and invalidateSpecValues need no
        // earlier setup.
        ensureAnimators();
        resetIndicatorColors();
        this.primaryAnimator.start();
    }

    @Override
    public final void unregisterAnimationCallback() {
        this.animationCallback = null;
    }

    public final void ensureAnimators() {
        if (this.primaryAnimator == null) {
            this.primaryAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f);
            this.primaryAnimator.setDuration((long) (this.spec.n * 1800.0f));
            // A null interpolator makes the fraction advance linearly. Repeat count -1 is
            // ValueAnimator.INFINITE, so the primary loops until it is cancelled.
            this.primaryAnimator.setInterpolator(null);
            this.primaryAnimator.setRepeatCount(-1);
            this.primaryAnimator.addListener(new AnimatorEndRepeatListener(this, 0));
        }
        if (this.secondaryAnimator == null) {
            // With only an end value given, the animator starts from the property's current value,
            // until restartAnimation sets explicit values.
            this.secondaryAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 1.0f);
            this.secondaryAnimator.setDuration((long) (this.spec.n * 1800.0f));
            this.secondaryAnimator.setInterpolator(null);
            this.secondaryAnimator.addListener(new AnimatorEndRepeatListener(this, 1));
        }
    }

    public final void resetIndicatorColors() {
        // segmentIndex returns to 0 together with the colors.
        this.segmentIndex = 0;
        Iterator it = ((ArrayList) this.indicators).iterator();
        while (it.hasNext()) {
            ((IndicatorStyle) it.next()).color = this.spec.e[0];
        }
    }
}
