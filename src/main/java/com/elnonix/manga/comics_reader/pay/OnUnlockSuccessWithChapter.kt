/*
 * Runs the success path of a daily-free unlock: it hides progress, works out the unlocked count,
 * sends ad or pay tracking, logs the unlock on the IO dispatcher, marks the book and the returned
 * chapter ids in DailyFreeCache, dismisses the popup and posts the chapter to
 * ComicsPayViewModel.payResult.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.dailyfree.ModelDailyFreeUnlock
import kotlinx.coroutines.Dispatchers
import unnamed.ActivityHelper
import unnamed.DailyFreeCache

/** 成功后的副作用：打点 / 缓存 / 关闭弹窗 / 触发支付结果分发。*/
internal fun ComicsReaderDailyFreePopup.onUnlockSuccessWithChapter(
    result: ModelDailyFreeUnlock,
    type: Int,
    chapter: ModelChapterDetail
) {
    fun hideProgress() = activity.hideProgress()

    hideProgress()
    // The size of the returned id range comes first; without a range, type 2 gives 1, other types
    // give freeCount of the current chapter raised to at least 1, and 1 is the last fallback, so
    // no range, type 1 and freeCount 0 gives 1.
    val successCount = result.rangeChapterId?.size ?: if (type == 2) 1 else currentChapter?.dailyFreeInfo?.let { ComicsReaderDailyFreePopup.freeCount(it).coerceAtLeast(1) } ?: 1
    if (type == 2) {
        Adjust.trackEvent(AdjustEvent("xsp7of"))
        trackAdWatch(true)
    } else {
        trackPayClick(successCount, true)
    }
    currentChapter?.let { detail ->
        activity.launch(Dispatchers.IO) {
            logUnlockSuccess(detail, detail.price * successCount, successCount)
        }
    }

    val mangaId = bookId!!
    if (mangaId.isNotEmpty()) {
        DailyFreeCache.chapterCache[mangaId] = true
    }
    result.rangeChapterId?.forEach { id ->
        if (id.isNotEmpty()) DailyFreeCache.pendingSet.add(id)
    }

    ActivityHelper.dismissPopup(this)
    ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
        .get(ComicsPayViewModel::class.java)
        .payResult.setValue(chapter)
}
