/*
 * Relays countdown ticks and completion to an AheadChapterPopup, which holds the reader activity
 * through a weak reference. Each callback first checks that the activity still exists. If it does,
 * the callback launches a coroutine on the main dispatcher that hands the popup either the
 * remaining time or the finished event. If the activity is gone, the event is dropped.
 */
package com.elnonix.manga.comics_reader;

import com.elnonix.manga.libbase.BaseActivity;

import unnamed.AheadChapterPopup;
import kotlinx.coroutines.Dispatchers;
import unnamed.BaseCountdownTimer;

public final class AheadCountDownTimer extends BaseCountdownTimer {
    public final AheadChapterPopup timerState;

    /**
     * j is passed to BaseCountdownTimer as the countdown length, and the popup is the object every
     * later callback works on.
     */
    public AheadCountDownTimer(long j, AheadChapterPopup aheadChapterPopup) {
        super(j);
        this.timerState = aheadChapterPopup;
    }

    @Override // unnamed.BaseCountdownTimer
    public final void onFinish() {
        AheadChapterPopup aheadChapterPopup = this.timerState;
        // get() on the weak reference returns null once the activity has been collected, so no
        // coroutine is launched after that.
        BaseActivity baseActivity = (ComicsReaderActivity) aheadChapterPopup.activityRef.get();
        if (baseActivity != null) {
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            baseActivity.launch(MainDispatcherHolder.MAIN, new ComicsReaderAheadPopup$startCountDownTimer$1$onFinish$1(aheadChapterPopup, null));
        }
    }

    @Override // unnamed.BaseCountdownTimer
    public final void onTick(long j) {
        AheadChapterPopup aheadChapterPopup = this.timerState;
        BaseActivity baseActivity = (ComicsReaderActivity) aheadChapterPopup.activityRef.get();
        if (baseActivity != null) {
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            baseActivity.launch(MainDispatcherHolder.MAIN, new ComicsReaderAheadPopup$startCountDownTimer$1$onTick$1(aheadChapterPopup, j, null));
        }
    }
}
