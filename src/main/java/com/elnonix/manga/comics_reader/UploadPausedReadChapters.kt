/*
 * Asks the presenter to upload read chapters for its own manga id.
 */
package com.elnonix.manga.comics_reader

suspend fun uploadPausedReadChapters(
    presenter: ComicsReaderPresenter
) {
    presenter.uploadReadChapters(
        presenter.mangaId,
    )
}
