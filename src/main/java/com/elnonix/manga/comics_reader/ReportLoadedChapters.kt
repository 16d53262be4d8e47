/*
 * Maps each loaded chapter's index to its name and hands that map, with the manga id and name, to
 * the presenter's invalid-picture report.
 */
package com.elnonix.manga.comics_reader

import android.util.SparseArray

suspend fun reportLoadedChapters(
    presenter: ComicsReaderBasePresenter,
    book: ModelBookDetail,
    adapterLoadedChapters: Map<String, ModelChapterDetail>
) {
    val chapterName = SparseArray<String>()
    for (entry in adapterLoadedChapters.entries) {
        chapterName.put(
            entry.value.index,
            entry.value.name
        )
    }
    presenter.reportInvalidPictures(presenter.mangaId, book.mangaName ?: "", chapterName)
}
