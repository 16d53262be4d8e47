/*
 * Persists where the reader paused. It updates the favorite entry for the book when the presenter
 * has a favorite plus last and current chapters. It then saves the book's chapter record, creating
 * a default one if none is stored. Afterwards it launches three independent coroutines on the
 * given scope to upload read chapters, log reading time and report loaded chapters, and does not
 * wait for them.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppEvents
import unnamed.ChapterRecord
import unnamed.CurrentPage
import unnamed.FavoriteEvent
import unnamed.ReadMode

suspend fun savePauseState(
    scope: CoroutineScope,
    presenter: ComicsReaderPresenter,
    book: ModelBookDetail,
    chapter: ModelChapterDetail,
    currentItem: CurrentPage?,
    isLastChapter: Boolean,
    wait4FreeLeftTime: Long?,
    adapterLoadedChapters: Map<String, ModelChapterDetail>
) {
    val favorite = presenter.favoriteComics
    val lastChapter = presenter.lastChapterDetail
    val currentChapter = presenter.chapterDetail
    // The favorite block runs only when all three are present; otherwise only the chapter record
    // is saved.
    if (favorite != null && lastChapter != null && currentChapter != null) {
        favorite.readChapterIndex = lastChapter.index
        favorite.readChapterId = lastChapter.chapterId
        favorite.readChapterName = lastChapter.name ?: ""
        // Update flags and latest-chapter fields change only when the current chapter is at or
        // beyond the subscribed index.
        if (currentChapter.index >= favorite.subscribedChapterIndex) {
            var updateRead = false
            if (favorite.hasUpdate > 0) {
                // The update flag stays set while newer chapters remain: reading index 5 with
                // latest 8 keeps 1, and reading index 8 clears it to 0.
                updateRead = currentChapter.index < favorite.latestChapterIndex
                favorite.hasUpdate = if (updateRead) 1 else 0
            }
            // Reading past the known latest chapter moves the latest fields forward to the current
            // chapter.
            if (currentChapter.index > favorite.latestChapterIndex) {
                favorite.latestUpdateTime = System.currentTimeMillis()
                favorite.latestChapterIndex = currentChapter.index
                favorite.latestChapterName = currentChapter.name ?: ""
            }
        }
        favorite.lastReadTime = System.currentTimeMillis()
        // Book metadata overrides the favorite only when update info is present, and its
        // latestChapterIndex then replaces any value set above.
        if (!book.updateInfo.isNullOrBlank()) {
            favorite.serialState = if (book.isFinished) 0 else 1
            // The book counts as irregular when the update frequency equals either literal.
            favorite.isIrregular = book.updateFrequency == "IDK" || book.updateFrequency == "\u4e0d\u5b9a\u671f"
            favorite.latestChapterIndex = book.latestChapterIndex
            favorite.updateInfo = book.updateInfo ?: ""
            favorite.updateTime = book.updateTime
            favorite.description = book.description ?: ""
            favorite.author = book.author ?: ""
        }
        favorite.wait4FreeState = currentChapter.wait4FreeState
        favorite.wait4FreeLeftTime =
            wait4FreeLeftTime ?: favorite.wait4FreeLeftTime
        favorite.exchangeCodeExpireTime = presenter.bookDetail?.exchangeCode?.expireTime ?: 0L
        favorite.freeEndTime = presenter.bookDetail?.freeEndTime ?: 0L
        val favoriteDao = AppDatabase.instance.favoriteComicsDao()
        favoriteDao.save(favorite)
        AppEvents.post(FavoriteEvent(0))
    }

    val chapterDao = AppDatabase.instance.chapterDao()
    // Without a stored record, a default one is built for this book and filled in below.
    val record = chapterDao.findByBookId(
        presenter.bookId
    ) ?: ChapterRecord(
        null, presenter.bookId, "", "", "", emptyList(), "0", 0, 0, "", "", false, 0L, true, 0,
        true, 0, "", 0, false
    )
    record.bookName = book.name ?: ""
    record.chapterIndex = chapter.index
    record.chapterId = chapter.chapterId
    // The position is capped at count minus 1 and then raised to at least 1: position 12 of 10
    // gives 9, position 0 gives 1, and no current item gives 1.
    var page = currentItem?.position ?: 0
    if (page >= (currentItem?.count ?: 1)) {
        page = (currentItem?.count ?: 1) - 1
    }
    if (page <= 0) {
        page = 1
    }
    // A chapter that cannot be read stores page 0.
    record.page = if (!chapter.canRead) 0 else page
    record.chapterTitle = chapter.title ?: ""
    val chapterName = chapter.name
    // A blank name falls back to a formatted resource string with the chapter index.
    record.chapterName = if (chapterName.isNullOrBlank()) {
        unnamed.AppContext.get().getString(R.string.reade_speed_chapter_short, chapter.index)
    } else {
        chapterName
    }
    record.category = book.category ?: emptyList()
    record.cover = book.cover ?: ""
    record.author = book.author ?: ""
    record.readTime = System.currentTimeMillis()
    record.hasNext = !isLastChapter
    record.visible = true
    if (!book.updateInfo.isNullOrBlank()) {
        record.serialState = if (book.isFinished) 0 else 1
        record.isIrregular = book.updateFrequency == "IDK" || book.updateFrequency == "\u4e0d\u5b9a\u671f"
        record.latestChapterIndex = book.latestChapterIndex
        record.updateInfo = book.updateInfo ?: ""
    }
    record.readMode = ReadMode.current()
    record.isWaitFree = book.isWaitFree
    chapterDao.save(record)

    // upload read chapters
    scope.launch {
        uploadPausedReadChapters(
            presenter
        )
    }

    // report reading time
    scope.launch {
        logReadingTime(
            presenter,
            book
        )
    }

    // report invalid chapter pics
    scope.launch(Dispatchers.IO) {
        reportLoadedChapters(
            presenter,
            book,
            adapterLoadedChapters
        )
    }
}
