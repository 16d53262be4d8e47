/*
 * Calls getGuessLike for the presenter's mangaId with fixed arguments 6 and 0.
 */
package com.elnonix.manga.comics_reader

internal class GuessLikeChangeTask(
    private val presenter: ComicsReaderBasePresenter
) {
    suspend fun run() {
        presenter.getGuessLike(presenter.mangaId, 6, 0)
    }
}
