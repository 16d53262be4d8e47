package com.elnonix.manga.comics_reader

import kotlinx.coroutines.Dispatchers
import unnamed.CountdownTimer
import unnamed.ViewUtils

class ComicsReaderAheadCountDownTimer(
    totalTimeInFuture: Long,
    private val popup: ComicsReaderAheadPopup
) : CountdownTimer(totalTimeInFuture) {

    override fun onFinish() {
        // Calls run on the main thread because they touch views; nothing happens once the activity
        // is gone.
        popup.activityRef.get()?.launchOn(Dispatchers.Main) {
            popup.activityRef.get()?.loadChapter(
                popup.chapterIndex,
                popup.chapterId,
                false
            )
            // Dismissed after the chapter load is started.
            ViewUtils.dismissSafely(popup)
        }
    }

    override fun onTick(remaining: Long) {
        popup.activityRef.get()?.launchOn(Dispatchers.Main) {
            popup.showRemainingTime(remaining)
        }
    }
}
