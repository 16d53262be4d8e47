/*
 * Animator update listener with two modes, set by the constructor that was used. Mode 0 redraws an
 * AnimatedFrameDrawable from a FrameState at each animated value. Mode 1 hands the animator to a
 * ViewAnimatorApplier once for each view in an array. The handler and payload fields are typed
 * Object so both modes can share them, and what they hold depends on mode.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object handler;
    public final Object payload;
    public final int mode;

    /**
     * In mode 0, payload holds the drawable and handler holds the frame state.
     */
    public AnimatorUpdater(AnimatedFrameDrawable drawable, FrameState frameState) {
        this.mode = 0;
        this.payload = drawable;
        this.handler = frameState;
    }

    /**
     * Both factories build mode 1 listeners; they differ only in the applier they pass in.
     */
    public static AnimatorUpdater fromViews(View... viewArr) {
        return new AnimatorUpdater(new ViewPropertyApplier(1), viewArr);
    }

    public static AnimatorUpdater fromViewsAlt(View... viewArr) {
        return new AnimatorUpdater(new ThrowHelper(29), viewArr);
    }

    public AnimatorUpdater(ViewAnimatorApplier applier, View[] viewArr) {
        this.mode = 1;
        this.handler = applier;
        this.payload = viewArr;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // The animator must produce Float values, or this cast throws.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                AnimatedFrameDrawable drawable = (AnimatedFrameDrawable) this.payload;
                FrameState frameState = (FrameState) this.handler;
                // The fraction is applied to the state first and then the frame is drawn from it;
                // invalidateSelf then schedules the redraw.
                AnimatedFrameDrawable.applyFraction(floatValue, frameState);
                drawable.drawFrame(floatValue, frameState, false);
                drawable.invalidateSelf();
                return;
            default:
                // Every view receives the same animator, so all of them update in step.
                for (View view : (View[]) this.payload) {
                    ((ViewAnimatorApplier) this.handler).apply(valueAnimator, view);
                }
                return;
        }
    }
}
