/*
 * Adds a presenter extension that sends one type-4 event under module 2.8.21. The parameter string
 * comes from the book's fields, with the chapter index appended as p114.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderPresenter
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.ReaderUtils

/** The list pay popup (ComicsReaderPayPopup3) showed for chapter: its exposure (2.8.21) with the book's params. */
suspend fun ComicsReaderPresenter.onPayPopupShown(mangaId: String, book: ModelBookDetail, chapter: ModelChapterDetail) {
    // book.state is negated before it reaches buildMangaParams, and p114 is joined with the same
    // ||| separator.
    SideWalkLog.logEvent(
        EventLog(
            4, "2.8.21",
            p = ReaderUtils.buildMangaParams(mangaId, book.mangaName, null, null, 0L, null, !book.state, book.isWaitFree) +
                "|||p114=" + chapter.index
        )
    )
}
