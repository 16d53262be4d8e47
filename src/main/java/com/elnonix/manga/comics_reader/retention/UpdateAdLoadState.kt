/*
 * Refreshes the popup's ad-chance label from the presenter's ad-watch state. With chances left, it
 * shows "remaining/5". With none left, it shows a countdown and runs a timer. When that timer
 * finishes, it resets watchCount to zero, stamps lastTime, stores the state through comicsFlagDao
 * and shows the reset label. The popup owns the timer in timerTask.
 */
package com.elnonix.manga.comics_reader.retention

import unnamed.ComicFlagRecord as AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import unnamed.AppContext
import com.elnonix.manga.libbase.util.SimpleCountDownTimer as CountdownTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.TimeUtil as DateUtils

suspend fun updateAdLoadState(
    activity: ComicsReaderActivity,
    popup: FinalRetentionPopup,
) {
    val comicsReaderModel = activity.presenter
    if (comicsReaderModel != null && comicsReaderModel.adWatchState == null) {
        comicsReaderModel.adWatchState = AdWatchState(popup.mangaId)
    }

    val state = activity.presenter?.adWatchState ?: return
    // For example, watchCount 3 gives 2 and shows "2/5"; watchCount 5 or more gives zero or less
    // and takes the countdown path.
    val count = 5 - state.watchCount
    if (count <= 0) {
        // This is the time elapsed since state.lastTime; for example, a lastTime 60000 ms ago
        // gives a 60000 ms countdown. If lastTime is not in the past, neither the label nor the
        // timer changes.
        val leftTime = System.currentTimeMillis() - state.lastTime
        if (leftTime > 0L) {
            withContext(Dispatchers.Main) {
                popup.binding.tvAdCount.text =
                    AppContext.get().getString(R.string.comics_reader_unlock_with_ad_countdown, DateUtils.formatTime(leftTime))

                // Any earlier timer is cancelled before it is replaced, so repeated calls never
                // leave two timers writing the same label.
                popup.timerTask?.cancel()
                popup.timerTask = null
                if (leftTime > 0L) {
                    popup.timerTask = object : CountdownTask(0L) {
                        override fun onTick(millisUntilFinished: Long) {
                            popup.binding.tvAdCount.text =
                                AppContext.get().getString(R.string.comics_reader_unlock_with_ad_countdown, DateUtils.formatTime(millisUntilFinished))
                        }

                        override fun onFinish() {
                            // The finish can fire after the activity is gone; the weak reference
                            // then yields null and the reset is skipped.
                            val activity = popup.activityRef.get() ?: return
                            // The database insert runs on IO, and only the label update goes back
                            // to Main.
                            activity.launch(Dispatchers.IO) {
                                val comicsReaderModel = activity.presenter
                                if (comicsReaderModel != null && comicsReaderModel.adWatchState == null) {
                                    comicsReaderModel.adWatchState = AdWatchState(popup.mangaId)
                                }
                                val model = activity.presenter ?: return@launch
                                val state = model.adWatchState ?: return@launch
                                state.watchCount = 0
                                state.lastTime = System.currentTimeMillis()
                                // The id returned by insert is written back so the in-memory state
                                // refers to the stored row.
                                activity.presenter?.adWatchState?.id = AppDatabase.db.comicsFlagDao().insert(state)
                                withContext(Dispatchers.Main) {
                                    popup.binding.tvAdCount.text = AppContext.get().getString(R.string.ad_left_chance_reset, "0/5")
                                }
                            }
                        }
                    }
                    popup.timerTask?.start(leftTime)
                }
            }
        }

    } else {
        // Covers counts from 1 to 5 remaining.
        withContext(Dispatchers.Main) {
            popup.binding.tvAdCount.text = AppContext.get().getString(R.string.ad_left_chance, "$count/5")
        }
    }
}
