/*
 * Animator listener with two behaviours chosen by constructor. For a plain View the flag is a
 * fixed show switch: when set, the view becomes VISIBLE at start, and when clear, it becomes
 * INVISIBLE at end. For an ExpandableView the flag tracks cancellation, so a cancelled run skips
 * the state update once and then resets.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    // 0: toggles a view's visibility, 1: drives an ExpandableView
    public final int mode;
    /**
     * In mode 0 it is fixed by the constructor; in mode 1 onAnimationCancel sets it and
     * onAnimationEnd clears it.
     */
    public boolean cancelled;
    public final Object target;

    public VisibilityAnimatorListener(View view, boolean z) {
        this.mode = 0;
        this.cancelled = z;
        this.target = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                if (this.cancelled) {
                    ((View) this.target).setVisibility(0);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            // Mode 0 leaves the flag alone on cancel, so a cancelled hide still makes the view
            // INVISIBLE when onAnimationEnd follows.
            case 1:
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                if (!this.cancelled) {
                    ((View) this.target).setVisibility(4);
                }
                return;
            default:
                ExpandableView expandableView = (ExpandableView) this.target;
                if (!this.cancelled) {
                    // An end value of 0 sets state 0 and notifies listeners. Any other value, such
                    // as 1.0, sets state 2 and only triggers a redraw.
                    if (((Float) expandableView.animator.getAnimatedValue()).floatValue() == 0.0f) {
                        expandableView.state = 0;
                        expandableView.notifyStateChanged(0);
                        return;
                    }
                    expandableView.state = 2;
                    expandableView.view.invalidate();
                    return;
                }
                // A cancelled run ends without touching state, and clearing the flag lets the next
                // run update it normally.
                this.cancelled = false;
                return;
        }
    }

    public VisibilityAnimatorListener(ExpandableView expandableView) {
        this.mode = 1;
        this.target = expandableView;
        this.cancelled = false;
    }
}
