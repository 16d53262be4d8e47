/*
 * Handles one page of the guess-you-like feed. It parses the reply and appends its items to
 * viewModel.guessLikeList. On the first page it removes items the user has already read. It then
 * either keeps the reply's timestamp for the next page or closes the page. While the shared
 * pageCounter is above zero, it asks the viewModel for another load. The viewModel fields
 * guessLikeTimestamp, guessLikePage and guessLikeList carry the paging state between calls.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.ApiResultCode
import unnamed.AppUtils
import unnamed.GsonUtils

class FeaturedGuessLikeCallback(
    val viewModel: FeaturedViewModel,
    val pageCounter: Ref.IntRef,
    val categoryId: Int
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val response = withContext(Dispatchers.Default) {
            GsonUtils.fromJson<BaseListViewModel.ModelBaseList<ModelTemplateDetail>>(result)
        }

        // An empty reply on the first request (timestamp still 0) is treated as a failure. Later,
        // an empty reply only ends paging.
        if (response.list.isEmpty()) {
            if (viewModel.guessLikeTimestamp == 0L) {
                failure(response.code, response.msg, false)
                return
            }
            response.nextPage = false
        }
        viewModel.guessLikeList.addAll(response.list)

        // Only on page 0 are already-read comics filtered out, matched by equal main title or by
        // history mangaId equal to the item's linkVal.
        if (viewModel.guessLikePage == 0) {
            AppDatabase.INSTANCE.comicHistoryDao().run {
                val readList = queryWithDefaultCount()
                if (readList.isNotEmpty()) {
                    val filteredList = mutableListOf<ModelTemplateDetail>()
                    // Matches are collected per history entry and then removed together from the
                    // whole list.
                    for (read in readList) {
                        filteredList.addAll(
                            response.list.filter { filter ->
                                read.mainTitle == filter.mainTitle
                                        || read.mangaId == filter.linkVal
                            }
                        )
                    }
                    viewModel.guessLikeList.removeAll(filteredList)
                }
            }
        }

        // A reply with more to come keeps its timestamp as the cursor. Otherwise the cursor resets
        // to 0, and onPageFinished gets the current page number before guessLikePage is
        // incremented.
        if (response.nextPage) {
            viewModel.guessLikeTimestamp = response.timestamp
        } else {
            viewModel.guessLikeTimestamp = 0L
            AppUtils.onPageFinished(viewModel.guessLikePage++)
        }

        // pageCounter is a shared Ref.IntRef, so its current value decides whether loadGuessLike
        // is called again.
        if (pageCounter.element <= 0) return
        viewModel.loadGuessLike(pageCounter.element, categoryId)
    }

    override suspend fun failure(code: Int, message: String, isByServer: Boolean) {
    }
}
