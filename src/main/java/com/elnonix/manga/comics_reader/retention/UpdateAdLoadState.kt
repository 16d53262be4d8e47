package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.AdWatchState
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.App
import com.elnonix.manga.libbase.util.CountdownTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.text.format.DateUtils

suspend fun updateAdLoadState(
    activity: ComicsReaderActivity,
    popup: FinalRetentionPopup,
) {
    val comicsReaderModel = activity.presenter
    // Creates the watch state on first use, so a first visit still shows a count.
    if (comicsReaderModel != null && comicsReaderModel.adWatchState == null) {
        comicsReaderModel.adWatchState = AdWatchState(popup.mangaId)
    }

    val state = activity.presenter?.adWatchState ?: return
    // Remaining chances out of 5. For example, a count of 3 shows "2/5". This is negative only
    // when more than five watches are recorded.
    val count = 5 - state.count
    if (count < 0) {
        // Time elapsed since the stored timestamp. The countdown is shown only when this is
        // positive.
        val leftTime = DateUtils.currentTime() - state.time
        if (leftTime > 0L) {
            withContext(Dispatchers.Main) {
                popup.binding.tvAdCount.text =
                    App.instance.getString(R.string.comics_reader_unlock_with_ad_countdown, DateUtils.formatTime(leftTime))

                // Cancels any earlier timer, so only one countdown writes to the label.
                popup.timerTask?.cancel()
                popup.timerTask = null
                if (leftTime > 0L) {
                    popup.timerTask = object : CountdownTask(0L) {
                        override fun onTick(l: Long) {
                            popup.binding.tvAdCount.text =
                                App.instance.getString(R.string.comics_reader_unlock_with_ad_countdown, DateUtils.formatTime(l))
                        }

                        override fun onFinish() {
                            // If the activity is gone, no reset happens.
                            val activity = popup.activityRef.get() ?: return
                            activity.launchTask(Dispatchers.IO) {
                                val comicsReaderModel = activity.presenter
                                if (comicsReaderModel != null && comicsReaderModel.adWatchState == null) {
                                    comicsReaderModel.adWatchState = AdWatchState(popup.mangaId)
                                }
                                val model = activity.presenter ?: return@launchTask
                                val state = model.adWatchState ?: return@launchTask
                                // Resets the counter and timestamp, then stores the row on IO. The
                                // returned id is kept on the state.
                                state.count = 0
                                state.time = System.currentTimeMillis()
                                activity.presenter?.adWatchState?.id = AppDatabase.database.adWatchStateDao().insert(state)
                                withContext(Dispatchers.Main) {
                                    popup.binding.tvAdCount.text = App.instance.getString(R.string.ad_left_chance_reset, "0/5")
                                }
                            }
                        }
                    }
                    popup.timerTask?.start(leftTime)
                }
            }
        }

    } else {
        // Covers counts from 0 to 5 remaining.
        withContext(Dispatchers.Main) {
            popup.binding.tvAdCount.text = App.instance.getString(R.string.ad_left_chance, "$count/5")
        }
    }
}
