/*
 * Drives the show animation for an ExtendedFloatingActionButton. The running Animator is kept in
 * the delegate's target slot, and progress is recorded in the button's S field: 0 when cleared and
 * 2 when an animation starts. startAnimation cancels any earlier animator before storing the new
 * one, and isHiddenOrHiding reads visibility together with S.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabVisibilityStrategy extends VisibilityAnimationStrategy {
    public final ExtendedFloatingActionButton extendedFab;

    public ExtendedFabVisibilityStrategy(ExtendedFloatingActionButton extendedFab, SwitchDelegate switchDelegate) {
        super(extendedFab, switchDelegate);
        this.extendedFab = extendedFab;
    }

    @Override
    public final int getDefaultMotionSpecResId() {
        return AnimatorIds.mtrl_extended_fab_show_motion_spec;
    }

    @Override
    public final void clearAnimation() {
        // Drops the stored animator and resets S to 0, so a visible button then makes
        // isHiddenOrHiding return true.
        this.delegate.target = null;
        this.extendedFab.S = 0;
    }

    @Override
    public final void startAnimation(Animator animator) {
        // Only one animator is tracked at a time, so an earlier one still in the slot is cancelled
        // before it is replaced.
        Animator previousAnimation = (Animator) this.delegate.target;
        if (previousAnimation != null) {
            previousAnimation.cancel();
        }
        this.delegate.target = animator;
        this.extendedFab.setVisibility(0);
        this.extendedFab.S = 2;
    }

    @Override
    public final void showWithoutAnimation() {
        // Alpha and both scales are forced to 1 so the button appears at full size and opacity
        // whatever an earlier animation left behind.
        this.extendedFab.setVisibility(0);
        this.extendedFab.setAlpha(1.0f);
        this.extendedFab.setScaleY(1.0f);
        this.extendedFab.setScaleX(1.0f);
    }

    // True while the button is shown or about to be shown.
    @Override
    public final boolean isHiddenOrHiding() {
        int i = ExtendedFloatingActionButton.l0;
        // When the button is not VISIBLE, the result is true only if S is 2; when it is visible,
        // the result is true unless S is 1. For example, GONE with S at 0 gives false.
        if (this.extendedFab.getVisibility() != 0) {
            if (this.extendedFab.S == 2) {
                return true;
            } else {
                return false;
            }
        } else if (this.extendedFab.S != 1) {
            return true;
        } else {
            return false;
        }
    }
}
