/*
 * Writes the formatted countdown into the popup's tip and restarts its timer from the given time.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.R
import com.elnonix.manga.libbase.ActivityViewModelStoreOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timeutil.formatCountDownTime

internal suspend fun showRemainingTime(popup: FinalRetentionPopup, time: Long) {
    withContext(Dispatchers.Main) {
        popup.binding.tvTip.text = ActivityViewModelStoreOwner.getAppContext().getString(R.string.free_read_time,
            time.formatCountDownTime())
        // The old timer is cancelled and cleared before any new one starts, so two timers never
        // drive the tip. At zero or below, the text is set but no timer runs.
        popup.timerTask?.cancel()
        popup.timerTask = null
        if (time <= 0L) {
            return@withContext
        }
        popup.startTimer(time)
    }
}
