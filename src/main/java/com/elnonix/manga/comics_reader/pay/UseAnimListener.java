/*
 * Completes the use-card animation of WaitAccelerateCardUseDialog by pushing the new wait time to
 * the dialog, then either ending the wait or re-enabling the use button. The cancel and end
 * callbacks do identical work, and the finished flag, reset at start, lets only the first of them
 * act in each run, since Android calls onAnimationEnd after onAnimationCancel.
 */
package com.elnonix.manga.comics_reader.pay;

import android.animation.Animator;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.Dispatchers;

public final class UseAnimListener implements Animator.AnimatorListener {
    public final WaitAccelerateCardUseDialog popup;
    /**
     * Zero or below makes the callbacks call finishWait instead of re-enabling the use button.
     */
    public final long waitTime;
    private boolean finished;

    public UseAnimListener(WaitAccelerateCardUseDialog popup, long waitTime) {
        this.popup = popup;
        this.waitTime = waitTime;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.finished = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // Passes the new wait time together with the dialog's previous one.
        this.popup.updateWaitTime(this.waitTime, this.popup.lastWaitTime);
        if (this.waitTime <= 0) {
            this.popup.finishWait();
        } else {
            this.popup.animating = false;
            this.popup.binding.useButton.setEnabled(true);
            // When either the card count or the item count is zero or less, a coroutine is
            // launched on IoDispatcher.instance with the dialog, provided the activity is still
            // reachable.
            if (this.popup.cardCount <= 0 || this.popup.itemCount <= 0) {
                BaseActivity activity = (BaseActivity) this.popup.activityRef.get();
                if (activity != null) {
                    activity.launch(IoDispatcher.instance,
                            new WaitAccelerateCardUseDialog$showUseAnim$2$onAnimationCancel$1(this.popup, null));
                }
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.popup.updateWaitTime(this.waitTime, this.popup.lastWaitTime);
        if (this.waitTime <= 0) {
            this.popup.finishWait();
        } else {
            this.popup.animating = false;
            this.popup.binding.useButton.setEnabled(true);
            if (this.popup.cardCount <= 0 || this.popup.itemCount <= 0) {
                BaseActivity activity = (BaseActivity) this.popup.activityRef.get();
                if (activity != null) {
                    activity.launch(IoDispatcher.instance,
                            new WaitAccelerateCardUseDialog$showUseAnim$2$onAnimationEnd$1(this.popup, null));
                }
            }
        }
    }
}
