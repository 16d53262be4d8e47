/*
 * Records the chapter as read through the presenter; it does nothing without one.
 */
package com.elnonix.manga.comics_reader

suspend fun ComicsReaderActivity.saveChapterOnScroll(chapterDetail: ModelChapterDetail) {
    presenter?.saveReadChapter(
        chapterDetail
    )
}
