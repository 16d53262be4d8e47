/*
 * A countdown timer that pushes the remaining milliseconds to one of four targets, chosen by type.
 * onTick forwards each remaining value, and onFinish publishes zero, along with any extra cleanup
 * that target needs. The target's runtime class must match its type, because each branch casts it
 * directly.
 */
package unnamed;

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.libbase.util.SimpleCountDownTimer;
import com.elnonix.manga.payment.ExtraOrderOffDialog;
import java.util.Objects;

public final class CountdownTimerTask extends SimpleCountDownTimer {
    /**
     * Type 0 is ComicsPayViewModel, 1 is DetailActivity and 2 is ExtraOrderOffDialog. Any other
     * value means DiscountViewModel.
     */
    public final int type;
    public final Object target;

    public CountdownTimerTask(ComicsPayViewModel target) {
        // Starts with a zero duration, so this timer's length comes from SimpleCountDownTimer's
        // defaults or later setup, not from this call.
        super(0L);
        type = 0;
        this.target = target;
    }

    @Override
    public void onFinish() {
        switch (type) {
            case 0:
                ComicsPayViewModel viewModel = (ComicsPayViewModel) target;
                viewModel.getCountDownResult().setValue(0L);
                return;
            case 1:
                DetailActivity activity = (DetailActivity) target;
                int count = DetailActivity.defaultIndex;
                // Reloads the chapters for the current manga, then clears the stored remaining
                // time, so the wait-free value reads 0.
                activity.getViewModel().refreshChapter(activity.mangaId);
                activity.countdownDuration = 0L;
                activity.getViewModel().getWaitFreeLeftTime().setValue(0L);
                return;
            case 2:
                ExtraOrderOffDialog dialog = (ExtraOrderOffDialog) target;
                // The timer text is reset only while the dialog is showing. onTick updates it
                // whenever a binding exists.
                if (dialog.isShowing()) {
                    ExtraOrderOffBinding binding = dialog.binding;

                    if (binding != null) {
                        binding.getTvTimer().setText("00:00:00");
                    }
                }
                break;
            default:
                // Records the current time as the recharge end time before publishing 0 to the
                // discount countdown.
                Objects.requireNonNull(AppSettings.INSTANCE);
                AppSettings.setRechargeEndTime(System.currentTimeMillis());

                ((DiscountViewModel) target).getCountdown().setValue(0L);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int type = this.type;
        Object target = this.target;

        switch (type) {
            case 0: {
                ComicsPayViewModel viewModel = (ComicsPayViewModel) target;
                viewModel.getCountDownResult().setValue(millisUntilFinished);
                return;
            }
            case 1: {
                DetailActivity activity = (DetailActivity) target;
                activity.countdownDuration = millisUntilFinished;
                activity.getViewModel().getWaitFreeLeftTime().setValue(millisUntilFinished);
                return;
            }
            case 2: {
                ExtraOrderOffDialog dialog = (ExtraOrderOffDialog) target;

                ExtraOrderOffBinding binding = dialog.binding;
                if (binding != null) {
                    // Shows the remaining time as formatted by DialogBuilder.formatCountdown.
                    binding.getTvTimer().setText(DialogBuilder.formatCountdown(millisUntilFinished));
                }

                return;
            }
            default: {
                DiscountViewModel viewModel2 = (DiscountViewModel) target;

                viewModel2.getCountdown().setValue(millisUntilFinished);
            }
        }

    }

    public CountdownTimerTask(ExtraOrderOffDialog dialog, long millis) {
        super(millis);
        type = 2;
        target = dialog;
    }

    /**
     * General form: type picks the branch in onTick and onFinish, so it must agree with the class
     * of target.
     */
    public CountdownTimerTask(Object target, int type, long millis) {
        super(millis);
        this.type = type;
        this.target = target;
    }
}
