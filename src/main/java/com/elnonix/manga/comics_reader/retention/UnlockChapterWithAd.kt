/*
 * Starts a reward-ad unlock from the retention popup. It first makes sure the reader's presenter
 * holds an ad-watch state for the popup's manga. If that state's count has reached five, it only
 * logs an event. Otherwise it either shows a reward ad at once or loads one, depending on
 * AdConfig; only the load path then dismisses the popup and logs the same event.
 */
package com.elnonix.manga.comics_reader.retention

import com.google.android.play.core.appupdate.e_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AdWatchState
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.constant.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockChapterWithAd(
    activity: ComicsReaderActivity,
    popup: FinalRetentionPopup,
) {
    val comicsReaderModel = activity.presenter
    // The state is created lazily, keyed by popup.mangaId, so the reads below find it; with no
    // presenter the function returns at the next line.
    if (comicsReaderModel != null && comicsReaderModel.adWatchState == null) {
        comicsReaderModel.adWatchState = AdWatchState(popup.mangaId)
    }
    val model = activity.presenter ?: return
    val state = model.adWatchState ?: return
    // All ad chances used: only log the event
    if (state.count >= 5) {
        val act = popup.activityRef.get()
        if (act != null) {
            val model = act.presenter
            if (model != null) {
                val readItem = model.bookDetail
                if (readItem != null) {
                    SideWalkLog.log(
                        EventLog(1, "2.8.144",
                            act.sourcePage, act.sourcePageId,
                            et = "${e_2.g(readItem.mangaId, readItem.name)}|||p108=false|||p114=${popup.chapterDetail?.chapterIndex}"
                        )
                    )
                }
            }
        }
        return
    }
    val adActivity = popup.activityRef.get()
    if (adActivity != null) {
        // When this is true, the ad is shown and the function returns, so the popup stays open and
        // no event is logged.
        if (AdConfig.shouldShowRewardAdDirectly()) {
            adActivity.showRewardAd("漫画章节广告解锁", true)
            return
        }
        adActivity.loadRewardAd("漫画章节广告解锁")
    }
    // Dismissing is UI work, so it switches to Main whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        popup.dismiss()
    }
    // The weak reference is read again after the suspension; if the activity is gone by then,
    // nothing is logged.
    popup.activityRef.get()?.run {
        presenter?.bookDetail?.let {
            SideWalkLog.log(
                EventLog(1, "2.8.144",
                    sourcePage, sourcePageId,
                    et = "${e_2.g(it.mangaId, it.name)}|||p108=false|||p114=${popup.chapterDetail?.chapterIndex}"
                )
            )
        }
    }
}
