/*
 * Records a chapter as read. It updates the presenter's last and furthest chapter and skips
 * serials already in pendingChapters. It may then send up to two events: a detailed read event for
 * VIP chapters and a lock-info event for chapters that are not free.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveReadChapterTask(
    private val presenter: ComicsReaderBasePresenter,
    private val chapter: ModelChapterDetail
) {
    suspend fun run() {
        // This runs before the duplicate check, so a repeated serial still becomes the last
        // chapter.
        presenter.lastChapterDetail = chapter
        val pc = presenter.pendingChapters
        val key = chapter.getSerial()
        if (pc.contains(key)) {
            return
        }
        pc.add(key)
        // keep the furthest chapter read
        presenter.chapterDetail?.let {
            if (it.getSerial() < chapter.getSerial()) {
                presenter.chapterDetail = chapter
            }
        } ?: run {
            presenter.chapterDetail = chapter
        }
        // Without bookDetail no event is sent, but the chapter tracking above has already taken
        // effect.
        val bookDetail = presenter.bookDetail ?: return
        presenter.getView()?.activity?.let {
            // vip
            if (chapter.isVip()) {
                // This suspends until the logger finishes its database read and send.
                withContext(Dispatchers.IO) {
                    ReadChapterEventLogger(it, chapter, bookDetail, presenter).log()
                }
            }
        }

        if (!chapter.isFree()) {
            // Both events need the view's activity; with no view, nothing is logged.
            presenter.getView()?.activity?.let {
                SideWalkLog.logEvent(
                    EventLog(
                        logType = 2,
                        ver = "2.8.17",
                        pageName = it.getPageName(),
                        pageSource = it.getPageSource(),
                        eventParam = "p20=${chapter.getLockInfo()}"
                    )
                )
            }
        }
    }
}
