/*
 * Listener attached to one item view's ViewPropertyAnimator; the constructor that built it decides
 * whether it closes an animation tracked in the item animator's additions list (mode 0) or its
 * removals list (mode 1). When the animation ends it detaches itself, finishes the holder, drops
 * the holder from that list and lets the item animator check whether all work is done. Mode 1
 * restores full alpha on cancel, and mode 0 restores it on end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {

    public final ItemAnimatorImpl itemAnimator;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;
    /**
     * Fixed by the constructor: 0 for the (viewAnimator, itemView) argument order, 1 for
     * (itemView, viewAnimator).
     */
    public final int mode;

    public ItemAnimatorListener(ItemAnimatorImpl itemAnimator, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, View itemView, ViewPropertyAnimator viewAnimator) {
        this.mode = 1;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.itemView = itemView;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 1:
                itemView.setAlpha(1.0f);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                // Clearing the listener keeps this one from firing again when the same view's
                // animator is reused for a later animation.
                viewAnimator.setListener(null);
                itemView.setAlpha(1.0f);
                itemAnimator.finishHolder(holder);
                itemAnimator.additions.remove(holder);
                // Runs after the holder has left its list, so the check sees the updated list.
                itemAnimator.dispatchFinishedIfDone();
                break;
            default:
                viewAnimator.setListener(null);
                itemAnimator.finishHolder(holder);
                itemAnimator.removals.remove(holder);
                itemAnimator.dispatchFinishedIfDone();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                itemAnimator.getClass();
                break;
            default:
                itemAnimator.getClass();
                break;
        }
    }

    public ItemAnimatorListener(ItemAnimatorImpl itemAnimator, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, ViewPropertyAnimator viewAnimator, View itemView) {
        this.mode = 0;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }
}
