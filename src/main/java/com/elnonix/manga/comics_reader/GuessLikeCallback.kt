package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.ModelGuessLike
import com.elnonix.manga.model.ModelMachineRecommend
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ReaderUtils

class GuessLikeCallback(val presenter: ComicsReaderBasePresenter,
                        val pageCount: Ref.IntRef,
                        val comicsId: String,
                        val page: Int) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, throwable: Boolean) {
        // Fall back to the generic recommendations only when nothing has been shown yet and paging
        // has not moved past the first offset.
        if (presenter.recommendBooks.isEmpty() && presenter.guessLikeBooks.isEmpty() && presenter.pageOffset == 0) {
            presenter.loadRecommendBook()
        }
    }

    override suspend fun success(body: String) {
        // This is the presenter's own list, not a copy, so the adds and removals below change
        // presenter.guessLikeBooks directly.
        val tempBookRecommendation =
            presenter.guessLikeBooks

        val model = withContext(AppDispatchers.IO) {
            body.jsonToBean<ModelGuessLike>()
        }

        // An empty result on the first request (timestamp 0) counts as a failure; later, it just
        // ends this offset's paging.
        if (model.bookRecommendation.isNullOrEmpty()) {
            if (presenter.timestamp == 0L) {
                failure(model.code, model.msg ?: "", false)
                return@success
            } else {
                model.nextPage = false
            }
        }

        tempBookRecommendation.addAll(model.bookRecommendation ?: arrayListOf())

        // Deduplicate against stored recommend records only on the first offset.
        if (presenter.pageOffset == 0) {
            val lastRecommendBookList = ReaderUtils.queryWithDefaultCount(AppDatabase.INSTANCE.recommendRecordDao())

            // Drop recommendations that match a stored record by name or id
            if (lastRecommendBookList.isNotEmpty()) {
                val removeBookList = arrayListOf<ModelMachineRecommend>()

                lastRecommendBookList.forEach { data ->
                    removeBookList.addAll(model.bookRecommendation?.filter {
                        (data.name == it.name || data.mangaId == it.mangaId)
                    } ?: mutableListOf())
                }

                tempBookRecommendation.removeAll(removeBookList)
            }
        }

        // The timestamp is the paging cursor; with no next page it resets and the offset moves on.
        if (model.nextPage) {
            presenter.timestamp = model.timestamp
        } else {
            presenter.timestamp = 0
            presenter.pageOffset++
        }

        val pageCount = pageCount.element

        // Stop requesting once the shared count is no longer positive.
        if (pageCount <= 0) {
            return
        }

        presenter.getGuessLike(comicsId, pageCount, page)
    }
}
