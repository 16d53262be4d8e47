/*
 * One listener class with two behaviours chosen by mode. In mode 0 it runs a blink: on start and
 * on each repeat it flips the view's paint color between -1 and an orange-red color, then asks for
 * a redraw. Any other mode acts when an animation ends. If the view has prizes, it turns the
 * view's shared animator into a 200 ms endless linear loop driven by a mode-0 listener and starts
 * it. Then, if a listener is attached, it posts a runnable to the dialog's anchor view one second
 * later.
 */
package unnamed;


import com.elnonix.manga.payment.ExtraOrderOffDialog;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.elnonix.manga.model.task.ModelPrizes;
import com.elnonix.manga.view.ExtraGemsView;

import java.util.ArrayList;

public final class GemsAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 selects the blink behaviour, and every other value selects the end-of-animation handler.
     */
    public final int mode;
    public final ExtraGemsView view;

    public GemsAnimatorListener(ExtraGemsView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int i = this.mode;
        // Cancel only null-checks the animator in both modes, so a cancelled animation leaves the
        // paint color at whatever it last was.
        animator.getClass();
    }

    @Override
    public void onAnimationEnd(Animator arg2) {
        switch (mode) {
            case 0: {
                arg2.getClass();
                return;
            }
            default: {
                ExtraGemsView gemsView = this.view;
                ValueAnimator valueAnimator = gemsView.animator;
                arg2.getClass();
                ArrayList prizes = gemsView.prizes;
                // With no prizes nothing restarts, and the animator stays stopped after this end.
                if (prizes.size() > 0) {
                    // Clears every listener, this one included, before the animator is reused, so
                    // only the new mode-0 blink listener reacts to the restarted run.
                    valueAnimator.removeAllListeners();
                    valueAnimator.setDuration(200);
                    // -1 is ValueAnimator.INFINITE, so the loop never ends by itself and the color
                    // flips every 200 ms until it is cancelled.
                    valueAnimator.setRepeatCount(-1);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.addListener(new GemsAnimatorListener(gemsView, 0));
                    valueAnimator.start();
                    OnGemsAnimationListener listener = gemsView.listener;
                    if (listener != null) {
                        ModelPrizes firstPrize = (ModelPrizes) prizes.get(0);
                        // The attached listener must be a TaggedHolder whose value is an
                        // ExtraOrderOffDialog, or these casts throw ClassCastException.
                        Object element2 = ((TaggedHolder) listener).value;
                        firstPrize.getClass();
                        ExtraOrderOffDialog dialog = (ExtraOrderOffDialog) element2;
                        ExtraOrderOffBinding vBinding = dialog.binding;
                        // If the dialog has no binding, nothing is posted, though the blink loop
                        // started above keeps running.
                        if (vBinding != null) {
                            vBinding.anchorView.postDelayed(new IndexedRunnable(24, vBinding, dialog), 1000);
                        }
                    }
                }
            }
            return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg2) {
        int i = this.mode;
        arg2.getClass();
        switch (i) {
            case 0: {
                ExtraGemsView gemsView = this.view;
                // Flips the color: -1 becomes the orange-red resource color, and any other value
                // becomes -1. postInvalidate queues a redraw and may be called from any thread.
                gemsView.paintColor = gemsView.paintColor == -1 ? gemsView.getContext().getColor(ColorIds.orange_red_ffdb) : -1;
                gemsView.postInvalidate();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator arg2) {
        switch (mode) {
            case 0: {
                arg2.getClass();
                ExtraGemsView gemsView = this.view;
                // Start applies the same flip as repeat, so the first cycle is already drawn in
                // the changed color.
                gemsView.paintColor = gemsView.paintColor == -1 ? gemsView.getContext().getColor(ColorIds.orange_red_ffdb) : -1;
                gemsView.postInvalidate();
                return;
            }
            default: {
                arg2.getClass();
                return;
            }
        }
    }
}
