/*
 * Animator listener with three behaviors, chosen by the mode fixed at construction, and each mode
 * needs a matching target view class. Mode 0 targets an ExtraPremiumView and flips its row
 * highlight on start and on every repeat. Mode 1, when its animation ends, restarts that view's
 * progress animator as an endless 200 ms loop driven by a fresh mode 0 listener, then reports the
 * row. Any other mode targets a LotteryView and, at animation end, shows the prize dialog for the
 * landed row in the hosting LotteryAct.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elnonix.manga.databinding.ActivityLotteryBinding;
import com.elnonix.manga.task.TaskFirstGiftDialog;
import com.elnonix.manga.task.lottery.LotteryAct;
import com.elnonix.manga.task.lottery.LotteryDismissListener;
import com.elnonix.manga.task.lottery.ModelLotteryGift;
import com.elnonix.manga.view.ExtraPremiumView;
import com.elnonix.manga.view.LotteryView;

import java.util.ArrayList;

public final class MultiModeAnimatorListener implements Animator.AnimatorListener {
    /**
     * Fixed per instance; a target of the wrong view class for the mode fails its cast in the
     * callbacks.
     */
    public final int mode;
    public final int mRow;
    public final View mTarget;

    /**
     * Always builds a mode 0 listener for the given premium view and row.
     */
    public MultiModeAnimatorListener(ExtraPremiumView view, int row) {
        this.mode = 0;
        this.mTarget = view;
        this.mRow = row;
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        int mode = this.mode;
        View target = this.mTarget;
        switch (mode) {
            case 0:
                return;
            case 1:
                ExtraPremiumView premiumView = (ExtraPremiumView) target;
                ValueAnimator animator = premiumView.progressAnimator;
                // Rows outside 0 to 5 end here with no restart and no selection callback.
                if (this.mRow >= 0 && this.mRow < 6) {
                    // Listeners are cleared first so this mode 1 listener does not fire again. An
                    // infinite repeat count then loops the 200 ms cycle until stopped.
                    animator.removeAllListeners();
                    animator.setDuration(200L);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setInterpolator(new LinearInterpolator());
                    // The two-argument constructor gives mode 0, so each 200 ms repeat toggles
                    // this row's highlight.
                    animator.addListener(new MultiModeAnimatorListener(premiumView, this.mRow));
                    animator.start();
                    ExtraPremiumView.Listener listener = premiumView.listener;
                    if (listener != null) {
                        listener.onSelected(this.mRow);
                    }
                }
                return;
            default:
                LotteryView lotteryView = (LotteryView) target;
                ArrayList arrayList = lotteryView.getItems();
                // An empty item list or an out-of-range row ends without showing anything.
                if (this.mRow >= 0 && this.mRow < arrayList.size()) {
                    Object listener2 = lotteryView.listener;
                    if (listener2 == null) {
                        return;
                    }
                    ModelLotteryGift modelLotteryGift = (ModelLotteryGift) arrayList.get(this.mRow);
                    // The cast requires the view's context to be the LotteryAct itself; any other
                    // context throws ClassCastException.
                    LotteryAct lotteryAct = (LotteryAct) lotteryView.getContext();
                    lotteryAct.spinDelay = 800L;
                    // Removing pending message 1 before posting leaves only one queued, due 800 ms
                    // from now.
                    lotteryAct.uiHandler.removeMessages(1);
                    lotteryAct.uiHandler.sendEmptyMessageDelayed(1, lotteryAct.spinDelay);
                    lotteryAct.isSpinning = false;
                    lotteryAct.dialog = new TaskFirstGiftDialog(lotteryAct, modelLotteryGift.getAmount(), 0);
                    TaskFirstGiftDialog dialog = lotteryAct.dialog;
                    if (dialog != null) {
                        dialog.setOnDismissListener(new LotteryDismissListener(lotteryAct, modelLotteryGift));
                    }
                    TaskFirstGiftDialog dialog2 = lotteryAct.dialog;
                    if (dialog2 != null) {
                        // showDialog does nothing if the dialog is already showing, and it prints
                        // failures instead of throwing them.
                        UiUtils.showDialog(dialog2);
                    }
                    lotteryAct.updateStartButton();
                    // The count label is rebuilt from lottery_time_left using the activity's
                    // remainingChances.
                    lotteryAct.getBinding().tvCount.setText(lotteryAct.getString(StringResourceIds.lottery_time_left, Integer.valueOf(lotteryAct.remainingChances)));
                }
                return;
        }
    }

    /**
     * Mode 0 toggles highlightState: a state of 0 becomes the row color, and any nonzero state
     * becomes 0, so under the endless 200 ms repeat the row blinks. Row 0 uses orange_red_ffdb,
     * and other rows pick from colors by parity, e.g. row 3 takes colors.get(1).
     */
    public final void onAnimationRepeat(Animator animation) {
        int highlightState = this.mode;
        switch (highlightState) {
            case 0:
                ExtraPremiumView view = (ExtraPremiumView) this.mTarget;
                int color = 0;
                if (view.highlightState == 0) {
                    if (this.mRow == 0) {
                        color = view.getContext().getColor(ColorIds.orange_red_ffdb);
                    } else {
                        color = view.getContext().getColor(((Number) view.colors.get(this.mRow % 2)).intValue());
                    }
                }
                view.highlightState = color;
                view.postInvalidate();
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same toggle as onAnimationRepeat, so the first cycle lights the row if its state
     * was 0.
     */
    public final void onAnimationStart(Animator animation) {
        int highlightState = this.mode;
        switch (highlightState) {
            case 0:
                ExtraPremiumView view = (ExtraPremiumView) this.mTarget;
                int color = 0;
                if (view.highlightState == 0) {
                    if (this.mRow == 0) {
                        color = view.getContext().getColor(ColorIds.orange_red_ffdb);
                    } else {
                        color = view.getContext().getColor(((Number) view.colors.get(this.mRow % 2)).intValue());
                    }
                }
                view.highlightState = color;
                view.postInvalidate();
                return;
            default:
                return;
        }
    }

    /**
     * Creates a listener for any mode; mode 1 needs an ExtraPremiumView target, and modes other
     * than 0 and 1 need a LotteryView.
     */
    public MultiModeAnimatorListener(View view, int row, int mode) {
        this.mode = mode;
        this.mRow = row;
        this.mTarget = view;
    }
}
