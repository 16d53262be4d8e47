package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.databinding.PopupComicsReaderScheduleBinding

import unnamed.ReaderPopupHolder
import unnamed.ToastUtils
import unnamed.scrollToPosition

/**
 * Click handler for the reader's chapter buttons: mode 0 goes to the previous chapter, and any
 * other value goes to the next one.
 */
class ChapterNavigationAction(val holder: ReaderPopupHolder, val mode: Int) : Function1<CustomTextView, Unit> {
    override fun invoke(view: CustomTextView) {
        // The popup's views were made on the reader, so their context is the reader.
        val activity = holder.contentView.context as? ComicsReaderActivity ?: return
        val current = activity.getCurrentChapter()
        // There is no navigation while no chapter is current.
        if (current == null) return

        val position = activity.getCurrentPosition()
        val adapter = activity.presenter?.adapter
        val currentDataItem = adapter?.getItem(position)
        val seekBar = (holder.binding as PopupComicsReaderScheduleBinding).sbSchedule

        when (mode) {
            // previous chapter
            0 -> {
                // Stepping back by pageIndex gives the current chapter's first item, and one
                // more step back gives the previous chapter's last item. Example: position 12 and
                // pageIndex 2 give 9.
                val prevIndex = position - (currentDataItem?.pageIndex ?: 0) - 1
                val prevDataItem = adapter?.getItem(prevIndex)
                val prevId = prevDataItem?.chapterId ?: "-1"
                val prevDetail = adapter?.getChapterDetail(prevId)

                if (prevDetail != null) {
                    val prevCountDown = prevDetail.countdown
                    
                    // Subtracting the previous chapter's own pageIndex lands on its first
                    // page rather than its last.
                    scrollToPosition(activity, prevIndex - (prevDataItem?.pageIndex ?: 0))
                    // The seek bar spans 0..pageCount-1. With no item, the fallback of 2 gives a
                    // max of 1.
                    seekBar.max = (prevDataItem?.pageCount ?: 2) - 1
                    seekBar.progress = 0
                    activity.setTitleAndScroll(prevDataItem?.chapterName ?: "")
                    activity.updateCountdown(prevCountDown)
                    // The chapter becomes the one the reader shows, as a loaded chapter does.
                    activity.launch {
                        activity.presenter?.currentChapter = prevDetail
                        activity.readerViewModel.chapterDetail.value = prevDetail
                        activity.checkVisibleItems()
                    }
                } else {
                    val first = adapter?.getItem(0)
                    // The first-chapter toast shows only when the head item has type 0. Otherwise
                    // the previous chapter is reloaded only if no paid chapter ids are recorded.
                    if (first?.type == 0) {
                        ToastUtils.show(R.string.seamless_first_chapter)
                        return
                    } else {
                        val paidIds = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java)
                        if (paidIds.paidChapterIds.isEmpty()) {
                            activity.reloadChapter(current.chapterIndex - 1, current.preChapterId ?: "0", false)
                        }
                    }
                }
            }
            // next chapter
            else -> {
                // The current chapter's start plus its totalCount. Example: position 12, pageIndex
                // 2 and totalCount 8 give 18.
                val nextIndex = position - (currentDataItem?.pageIndex ?: 0) + (currentDataItem?.totalCount ?: 0)
                val nextDataItem = adapter?.getItem(nextIndex)
                val nextId = nextDataItem?.chapterId ?: "-1"
                val nextDetail = adapter?.getChapterDetail(nextId)

                if (nextDetail != null) {
                    val nextCountDown = nextDetail.countdown

                    // No pageIndex adjustment here; nextIndex is already counted from the
                    // chapter start.
                    scrollToPosition(activity, nextIndex)
                    seekBar.max = (nextDataItem?.pageCount ?: 2) - 1
                    seekBar.progress = 0
                    activity.setTitleAndScroll(nextDataItem?.chapterName ?: "")
                    activity.updateCountdown(nextCountDown)
                    activity.launch {
                        activity.presenter?.currentChapter = nextDetail
                        activity.readerViewModel.chapterDetail.value = nextDetail
                        activity.checkVisibleItems()
                    }
                } else {
                    // With a null adapter, both checks are skipped and the chapter is reloaded
                    // directly.
                    if (adapter != null) {
                        val last = adapter.getItem(adapter.items.size - 1)
                        if (last?.type == 10) {
                            ToastUtils.show(R.string.is_last_chapter)
                            return
                        }
                        val paidIds = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java)
                        if (paidIds.paidChapterIds.isNotEmpty()) {
                            return
                        }
                    }
                    activity.reloadChapter(current.chapterIndex + 1, current.nextChapterId ?: "0", false)
                }
            }
        }
    }

}
