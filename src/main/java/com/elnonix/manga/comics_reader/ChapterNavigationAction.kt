package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel

import unnamed.ReaderPopupHolder
import unnamed.ReaderUtils
import unnamed.ToastUtils

/**
 * Click handler for the reader's chapter buttons: mode 0 goes to the previous chapter, and any
 * other value goes to the next one.
 */
class ChapterNavigationAction(val holder: ReaderPopupHolder, val mode: Int) : Function1<CustomTextView, Unit> {
    override fun invoke(view: CustomTextView) {
        // Does nothing once the activity reference has been cleared.
        val activity = holder.activityRef.get() as ComicsReaderActivity? ?: return
        val current = activity.getCurrentChapter()
        // There is no navigation while no chapter is current or the current one is a placeholder.
        if (current == null || current.isPlaceholder) return

        val position = activity.getCurrentPosition()
        val adapter = activity.presenter?.chapterAdapter
        val currentDataItem = adapter?.getItemAt(position)

        when (mode) {
            // previous chapter
            0 -> {
                // Stepping back by firstPageIndex gives the current chapter's first item, and one
                // more step back gives the previous chapter's last item. Example: position 12 and
                // firstPageIndex 2 give 9.
                val prevIndex = position - (currentDataItem?.firstPageIndex ?: 0) - 1
                val prevDataItem = adapter?.getItemAt(prevIndex)
                val prevId = prevDataItem?.chapterId ?: "-1"
                val prevDetail = adapter?.getChapterDetailById(prevId)

                if (prevDetail != null) {
                    val prevCountDown = prevDetail.countdown
                    
                    // Subtracting the previous chapter's own firstPageIndex lands on its first
                    // page rather than its last.
                    ReaderUtils.scrollToPosition(activity, prevIndex - (prevDataItem?.firstPageIndex ?: 0))
                    // The seek bar spans 0..pageCount-1. With no item, the fallback of 2 gives a
                    // max of 1.
                    holder.binding.seekBar.max = (prevDataItem?.pageCount ?: 2) - 1
                    holder.binding.seekBar.progress = 0
                    activity.setTitleAndScroll(prevDataItem?.name ?: "")
                    activity.updateCountdown(prevCountDown ?: 0L)
                    activity.launch {
                        activity.scheduleChapterSwitch(prevDetail)
                    }
                } else {
                    val first = adapter?.getItemAt(0)
                    // The first-chapter toast shows only when the head item has type 0. Otherwise
                    // the previous chapter is reloaded only if no paid chapter ids are recorded.
                    if (first?.type == 0) {
                        ToastUtils.show(R.string.seamless_first_chapter)
                        return
                    } else {
                        val paidIds = ViewModelProvider(activity, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                        if (paidIds.paidChapterIds.isEmpty()) {
                            activity.reloadChapter(current.chapterIndex - 1, current.getPrevChapterId(), false)
                        }
                    }
                }
            }
            // next chapter
            else -> {
                // The current chapter's start plus lastIndex. Example: position 12, firstPageIndex
                // 2 and lastIndex 8 give 18.
                val nextIndex = position - (currentDataItem?.firstPageIndex ?: 0) + (currentDataItem?.lastIndex ?: 0)
                val nextDataItem = adapter?.getItemAt(nextIndex)
                val nextId = nextDataItem?.chapterId ?: "-1"
                val nextDetail = adapter?.getChapterDetailById(nextId)

                if (nextDetail != null) {
                    val nextCountDown = nextDetail.countdown

                    // No firstPageIndex adjustment here; nextIndex is already counted from the
                    // chapter start.
                    ReaderUtils.scrollToPosition(activity, nextIndex)
                    holder.binding.seekBar.max = (nextDataItem?.pageCount ?: 2) - 1
                    holder.binding.seekBar.progress = 0
                    activity.setTitleAndScroll(nextDataItem?.name ?: "")
                    activity.updateCountdown(nextCountDown ?: 0L)
                    activity.launch {
                        activity.scheduleChapterSwitchNext(nextDetail)
                    }
                } else {
                    // With a null adapter, both checks are skipped and the chapter is reloaded
                    // directly.
                    if (adapter != null) {
                        val last = adapter.getItemAt(adapter.items.size - 1)
                        if (last?.type == 10) {
                            ToastUtils.show(R.string.is_last_chapter)
                            return
                        }
                        val paidIds = ViewModelProvider(activity, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                        if (paidIds.paidChapterIds.isNotEmpty()) {
                            return
                        }
                    }
                    activity.reloadChapter(current.chapterIndex + 1, current.getNextChapterId(), false)
                }
            }
        }
    }

}
