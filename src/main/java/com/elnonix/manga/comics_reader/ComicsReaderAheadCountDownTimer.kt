/*
 * Runs the popup's countdown in one-second steps. Each tick redraws the remaining time, and at the
 * end it reloads the popup's chapter and dismisses the popup, both on the main thread through the
 * reader activity.
 */
package com.elnonix.manga.comics_reader

import kotlinx.coroutines.Dispatchers
import android.os.CountDownTimer
import unnamed.ViewUtils

class ComicsReaderAheadCountDownTimer(
    totalTimeInFuture: Long,
    private val popup: ComicsReaderAheadPopup
) : CountDownTimer(totalTimeInFuture, 1000L) {

    override fun onFinish() {
        // If the activity has already been collected, the weak reference yields null, so nothing
        // is reloaded or dismissed.
        popup.activityRef.get()?.launch(Dispatchers.Main) {
            popup.activityRef.get()?.reloadChapter(
                popup.chapterIndex,
                popup.chapterId,
                false
            )
            ViewUtils.dismissSafely(popup)
        }
    }

    override fun onTick(remaining: Long) {
        popup.activityRef.get()?.launch(Dispatchers.Main) {
            popup.showRemainingTime(remaining)
        }
    }
}
