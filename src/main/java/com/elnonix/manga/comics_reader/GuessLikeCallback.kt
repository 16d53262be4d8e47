/*
 * Loads guess-you-like recommendations page by page into the presenter's list. Each page moves the
 * paging cursor, and the next request goes out while the shared counter is positive. Failure falls
 * back to loadRecommendBook only when nothing has loaded and pageOffset is still 0.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.ModelGuessLike
import com.elnonix.manga.model.ModelMachineRecommend
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class GuessLikeCallback(val presenter: ComicsReaderBasePresenter,
                        val pageCount: Ref.IntRef,
                        val comicsId: String?,
                        val page: Int) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, throwable: Boolean) {
        if (presenter.recommendBooks.isEmpty() && presenter.guessLikeBooks.isEmpty() && presenter.pageOffset == 0) {
            presenter.loadRecommendBook()
        }
    }

    override suspend fun success(body: String) {
        // This is the presenter's own list, not a copy, so the addAll below fills guessLikeBooks
        // directly.
        val tempBookRecommendation =
            presenter.guessLikeBooks

        val model = withContext(Dispatchers.IO) {
            fromJson<ModelGuessLike>(body)
        }

        if (model.bookRecommendation.isNullOrEmpty()) {
            // An empty first page, with timestamp 0, counts as a failure. A later empty page just
            // ends the current pass.
            if (presenter.timestamp == 0L) {
                failure(model.code, model.msg ?: "", false)
                return@success
            } else {
                model.nextPage = false
            }
        }

        tempBookRecommendation.addAll(model.bookRecommendation ?: arrayListOf())

        if (model.nextPage) {
            presenter.timestamp = model.timestamp
        } else {
            // The end of a pass resets the cursor and moves on to the next offset.
            presenter.timestamp = 0
            presenter.pageOffset++
        }

        // Reads the counter's current value. This callback never changes it, so stopping depends
        // on getGuessLike.
        val pageCount = pageCount.element

        if (pageCount <= 0) {
            return
        }

        presenter.getGuessLike(comicsId, pageCount, page)
    }
}
