/*
 * Listens to a transition between two text views owned by an AnimationController. At the start,
 * the incoming view is made visible with alpha 0. At the end, the controller records the new state
 * and drops its running animator. The outgoing view is then hidden and the incoming one reset to
 * full opacity with no offset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TransitionEndListener extends AnimatorListenerAdapter {

    public final TextView hideView;
    /**
     * Mode 1 also clears the controller's message text when the outgoing view is hidden.
     */
    public final int mode;
    public final AnimationController owner;
    public final TextView showView;
    public final int state;

    public TransitionEndListener(AnimationController animationController, int state, TextView hideView, int mode, TextView showView) {
        this.owner = animationController;
        this.state = state;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The controller's state is updated before the views, so it changes even when both views
        // are null.
        this.owner.shownState = this.state;
        this.owner.runningAnimator = null;
        View view = this.hideView;
        if (view != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            view.setVisibility(4);
            if (this.mode == 1) {
                TextView messageView = this.owner.messageView;
                if (messageView != null) {
                    messageView.setText((CharSequence) null);
                }
            }
        }
        View view2 = this.showView;
        if (view2 != null) {
            // Resets the view so it ends in place and opaque, whatever values the animation left
            // behind.
            view2.setTranslationY(0.0f);
            view2.setAlpha(1.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.showView;
        if (view != null) {
            // 0 is View.VISIBLE; the alpha of 0 keeps the view unseen as the transition begins.
            view.setVisibility(0);
            view.setAlpha(0.0f);
        }
    }
}
