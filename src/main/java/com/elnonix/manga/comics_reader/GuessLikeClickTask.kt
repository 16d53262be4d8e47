/*
 * Calls getGuessLike for the presenter's mangaId with 1 and the position given at construction.
 */
package com.elnonix.manga.comics_reader

internal class GuessLikeClickTask(
    private val presenter: ComicsReaderBasePresenter,
    private val position: Int
) {
    suspend fun run() {
        presenter.getGuessLike(presenter.mangaId, 1, position)
    }
}
