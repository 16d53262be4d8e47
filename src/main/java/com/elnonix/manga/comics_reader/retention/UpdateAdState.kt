/*
 * Chooses the retention popup's tip from the presenter's AdWatchState: the ads left out of five
 * while any remain, otherwise the server time elapsed since startTime.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.AdWatchState
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import timeutil.getServerTime

internal suspend fun updateAdState(
    readerActivity: ComicsReaderActivity,
    mangaId: String,
    popup: FinalRetentionPopup,
) {
    // The state for this manga is created only when it is missing. If the presenter is null,
    // nothing is shown.
    if (readerActivity.presenter?.adWatchState == null) {
        readerActivity.presenter?.adWatchState = AdWatchState(mangaId)
    }
    readerActivity.presenter?.adWatchState?.run {
        // Ads left out of five; once none are left, show the remaining time instead
        val leftCount = 5 - watchedCount
        when {
            leftCount > 0 -> {
                showAdCount(popup, "$leftCount/5")
            }

            else -> {
                // With watchedCount 5, leftCount is 0; a server time of 1000 and a startTime of
                // 400 then give 600. A difference of zero or less leaves the tip unchanged.
                val time =
                    getServerTime() - startTime
                if (time > 0) showRemainingTime(popup, time)
            }
        }
    }
}
