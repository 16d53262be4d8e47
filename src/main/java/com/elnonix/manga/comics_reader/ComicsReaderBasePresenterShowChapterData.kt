/*
 * Applies a fetched chapter to the reader presenter: a chapter the adapter already holds is
 * refreshed in place, otherwise its items are set as the first page, prepended or appended. It
 * then updates the view, saves the read position, syncs the favourite's pay state in the database
 * and logs a Plus pop-up view. Chapters are tracked in the adapter's loadedChapters map, linked
 * through preChapterId and nextChapterId. It also shares the presenter's loadingChapterIndex,
 * isLoadingMore and loadTimestamp fields. It must be called from a coroutine because cache release
 * switches to Dispatchers.Default.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.util.logChapterEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BaseView
import unnamed.ComicsReaderView
import unnamed.ReaderItem

/**
 * scrollPos is read only when this is the first chapter, isPre chooses prepend over append, and
 * isNextWaitFree with waitFreeCpNum decide the favourite's pay state below.
 */
internal suspend fun ComicsReaderBasePresenter.showChapterData(chapter: ModelChapterDetail, chapterIndex: Int, isNextWaitFree: Boolean, newItems: MutableList<ReaderItem>, scrollPos: Ref.IntRef, isPre: Boolean, waitFreeCpNum: Int) {
    var isBottom = false
    // Code 1210 starts the subscription-loss screen, but execution does not stop, so the chapter
    // is still shown.
    if (chapter.code == 1210) {
        (this.getView() as? BaseView)?.let {
            with(it.getActivity()) {
                startActivity(Intent(this, LossSubscriptionActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    // For a chapter already present and loaded, only the map entry is replaced and the method
    // returns early, so no items are added twice; needLoadPre chains a load of the chapter at
    // index minus one.
    if (this.adapter.hasChapter(chapter.chapterIndex, chapter.chapterId) && this.adapter.getChapter(chapter.chapterId)?.isLoaded == true) {
        adapter.loadedChapters[chapter.chapterId] = chapter
        this.loadingChapterIndex = -1
        if (chapter.needLoadPre) {
            this.loadChapter(chapter.chapterIndex - 1, chapter.preLoadId, isLoadNext = true, bySync = isNextWaitFree)
        } else {
            (this.getView() as? ComicsReaderView)?.hideProgress()
            this.adapter.finishLoading()
        }
        return
    }
    // Links both neighbours to this chapter id; a neighbour not in the map is skipped by the safe
    // call.
    adapter.loadedChapters[chapter.preChapterId]?.nextChapterId = chapter.chapterId
    adapter.loadedChapters[chapter.nextChapterId]?.preChapterId = chapter.chapterId
    if (this.bookDetail?.isPlus == true) {
        if (chapter.isPlusFree && chapter.plusFreeCount > 0) {
            (this.getView() as? ComicsReaderView)?.showPlusTips()
        }
        (this.getView() as? BaseView)?.let {
            // Stores the wait-free time in the activity-scoped ComicsPayViewModel, the same
            // instance whose value is read back when the favourite is saved.
            ViewModelProvider(it.getActivity(),
                ViewModelProvider.NewInstanceFactory()).get(
                ComicsPayViewModel::class.java).updateWaitFreeTime(chapter.waitFreeTime)
        }
    }
    this.loadingChapterIndex = -1
    // An empty map means this is the first chapter, so the list is replaced whole: a type 1 item
    // first, then type 9 if a next chapter exists, else type 10.
    if (adapter.loadedChapters.isEmpty()) {
        newItems.add(0, ReaderItem(1))
        if (chapter.hasNextChapter) {
            newItems.add(ReaderItem(9))
        } else {
            newItems.add(ReaderItem(10))
        }
        val sourceFrom = (this.getView() as? BaseView)?.getActivity()?.sourceFrom ?: ""
        val sourceId = (this.getView() as? BaseView)?.getActivity()?.sourceId ?: ""
        adapter.setData(newItems, chapter, sourceFrom, sourceId)
        (this.getView() as? ComicsReaderView)?.scrollToPosition(scrollPos.element)
        (this.getView() as? ComicsReaderView)?.setChapterName(chapter.chapterName ?: "")
        (this.getView() as? ComicsReaderView)?.showChapterInfo(chapter)
        (this.getView() as? ComicsReaderView)?.setChapterTime(chapter.updateTime ?: 0L)
    } else if (isPre) {
        newItems.add(0, ReaderItem(1))
        // true when the adapter dropped a far chapter because more than five were loaded
        if (adapter.addPreData(newItems, chapter)) {
            // A copy of the map is handed to releaseChapterCache so the background work does not
            // read the adapter's live map.
            val chapters = adapter.loadedChapters.toMutableMap()
            withContext(Dispatchers.Default) {
                releaseChapterCache(chapters)
            }
        }
    } else {
        // Marks an append so onLoadNextFinished is called after the progress is hidden.
        isBottom = true
        // true when the adapter dropped a far chapter because more than five were loaded
        if (adapter.addNextData(newItems, chapter)) {
            val chapters = adapter.loadedChapters.toMutableMap()
            withContext(Dispatchers.Default) {
                releaseChapterCache(chapters)
            }
        }
    }

    // loadTimestamp is set only once, the first time a loaded chapter is the only one in the map.
    if (adapter.loadedChapters.size <= 1 && chapter.isLoaded) {
        if (this.loadTimestamp == 0L) {
            this.loadTimestamp = System.currentTimeMillis()
        }
        (this.getView() as? ComicsReaderView)?.onFirstChapterLoaded()
    }
    if (!chapter.needLoadPre) {
        this.adapter.finishLoading()
    }
    // On the last loaded chapter the footer appears and is filled either from guess-like data or
    // from recommended books.
    if (!chapter.hasNextChapter && chapter.isLoaded) {
        this.adapter.showGuessLikeFooter()
        if ((this.getView() as? ComicsReaderView) != null) {
            if (this.bookDetail?.hasGuessLike == true) {
                this.getGuessLike(bookId, 6, 0)
            } else {
                this.loadRecommendBook()
            }
        }
    }

    (this.getView() as? ComicsReaderView)?.hideProgress()
    // Prefers the chapter the view reports as current, falling back to the one just loaded.
    val currentChapter = (this.getView() as? ComicsReaderView)?.getCurrentChapter()
    if (currentChapter != null) {
        saveReadChapter(currentChapter)
    } else {
        saveReadChapter(chapter)
    }
    if (isBottom) {
        (this.getView() as? ComicsReaderView)?.onLoadNextFinished()
    }
    this.isLoadingMore = chapter.isLoadingMore
    if (this.bookDetail?.isFavorite == true && this.bookDetail?.isPlus == true) {
        (this.getView() as? BaseView)?.let { view ->
            view.getActivity().launchTask(Dispatchers.IO) {
                favoriteComics?.let {
                    val oldState = it.payState
                    // Example: payState 0 with isNextWaitFree false gives 0; payState 1,
                    // waitFreeCpNum 1 and isNextWaitFree false gives 1; payState 1 with
                    // waitFreeCpNum 2 gives 2.
                    val newState =
                        if (it.payState == 0 && !isNextWaitFree) {
                            0
                        } else if (it.payState == 0 && waitFreeCpNum == 0 || it.payState == 1 && waitFreeCpNum == 0 || it.payState == 1 && waitFreeCpNum == 1 && !isNextWaitFree) {
                            1
                        } else {
                            2
                        }
                    // Skips the database write when neither isLoadingMore nor the pay state
                    // changed.
                    if (it.isLoadingMore == this@showChapterData.isLoadingMore && oldState == newState) {
                        return@let
                    }
                    it.isLoadingMore = this@showChapterData.isLoadingMore
                    it.payState = newState
                    it.lastChapterTitle = chapter.chapterTitle
                    // Uses the view model's wait-free time if a view exists and the value is
                    // non-null, else the chapter's own value.
                    it.waitFreeTime = (this@showChapterData.getView() as? BaseView)?.let { f ->
                        ViewModelProvider(f.getActivity(),
                            ViewModelProvider.NewInstanceFactory()).get(
                            ComicsPayViewModel::class.java).waitFreeTime.value
                    } ?: chapter.waitFreeTime
                    AppDatabase.INSTANCE.comicsDao().update(it)
                }
            }
        }
    }
    // PlusPop-up pageview statistics
    if (chapter.isPlusChapter && !chapter.isPaid && chapter.isShowPlusPop) {
        (this.getView() as? BaseView)?.let {
            with(it.getActivity()) {
                this@showChapterData.bookDetail?.apply {
                    // The event content is a series of key=value fields joined by "|||".
                    val eventContent =
                        "p114=${chapter.chapterIndex}|||p60=Plus|||p62=0|||p14=$bookName|||p16=$categoryName|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (isOngoing) "Ongoing" else "Completed"}|||p395=$isPlus|||p537=${if (isWaitFreeBook) 2 else 1}"
                    SideWalkLog.logEvent(EventLog(2,
                        "2.8.20",
                        sourceFrom,
                        sourceId,
                        eventcontent = eventContent))
                    // The same pop-up view is also logged as a chapter event, with the activity's
                    // source fields.
                    logChapterEvent(chapter,
                        this@showChapterData.bookDetail,
                        "Plus",
                        "0",
                        "0",
                        1,
                        sourceFrom,
                        sourceId)
                }
            }
        }
    }
}
