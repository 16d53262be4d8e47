/*
 * Drives one of several view models from a CountDownTimer, chosen by the mode given at
 * construction. Each constructor fixes both the tick interval and the mode, and each tick pushes
 * the remaining milliseconds into a LiveData-style field of the target. onFinish either triggers a
 * reload, sets a refresh flag, or writes 0 so observers see the countdown end. The target is
 * stored as a plain ViewModel and cast back in each callback, so a target whose class doesn't
 * match its mode fails with ClassCastException on the first tick or finish.
 */
package unnamed;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModel;

import com.elnonix.manga.comics_reader.ComicsReaderChapterVM;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.task.checkin.CheckInConfigVM;
import com.elnonix.manga.task.mealsubsidy.MealSubsidyVM;
import com.dalvano.api.mall.benefits.SpecialViewModel;

public final class CountdownTimerDispatcher extends CountDownTimer {
    // Selects which view model the timer reports to
    public final int mode;
    public final ViewModel target;

    /**
     * Fixed 30-second countdown with an interval equal to its length, so only the finish matters;
     * mode 1 ignores ticks anyway.
     */
    public CountdownTimerDispatcher(ComicsReaderChapterVM viewModel) {
        super(30000L, 30000L);
        this.mode = 1;
        this.target = viewModel;
    }

    /**
     * Ticks every second, so with mode 2, 3 or any other value the target sees roughly one update
     * per second.
     */
    public CountdownTimerDispatcher(long millisInFuture, ViewModel target, int mode) {
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.target = target;
    }

    /**
     * The interval equals the whole duration, so the timer serves as a delay before onFinish calls
     * loadCheckIn, and mode 0 ignores ticks.
     */
    public CountdownTimerDispatcher(long millisInFuture, CheckInConfigVM viewModel) {
        super(millisInFuture, millisInFuture);
        this.mode = 0;
        this.target = viewModel;
    }
    
    private final void onTickA(long millisUntilFinished) {
    }

    private final void onTickB(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // Modes 2 and up write 0 at the end because the last tick may arrive with up to a second
        // left and never reaches zero itself.
        switch (this.mode) {
            case 0:
                ((CheckInConfigVM) this.target).loadCheckIn();
                return;
            case 1:
                ((ComicsReaderChapterVM) this.target).getRefreshState().setValue(Boolean.TRUE);
                return;
            case 2:
                FreeVm freeVm = (FreeVm) this.target;
                freeVm.getCategory().setValue(0L);
                return;
            case 3:
                MealSubsidyVM mealSubsidyVM = (MealSubsidyVM) this.target;
                mealSubsidyVM.getRemainingMillis().setValue(0L);
                return;
            // Any mode other than 0 to 3 lands here, so a value such as 4 or 7 passed to the
            // three-argument constructor needs a SpecialViewModel target.
            default:
                SpecialViewModel benefitsViewModel = (SpecialViewModel) this.target;
                benefitsViewModel.getUntilNextTime().setValue(0L);
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Modes 0 and 1 use ticks only as pacing, so they return without touching the target.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                FreeVm freeVm = (FreeVm) this.target;
                freeVm.getCategory().setValue(millisUntilFinished);
                return;
            case 3:
                MealSubsidyVM mealSubsidyVM = (MealSubsidyVM) this.target;
                mealSubsidyVM.getRemainingMillis().setValue(millisUntilFinished);
                return;
            default:
                SpecialViewModel benefitsViewModel = (SpecialViewModel) this.target;
                benefitsViewModel.getUntilNextTime().setValue(millisUntilFinished);
                return;
        }
    }
}
