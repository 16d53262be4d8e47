/*
 * Processes one response of "guess you like" recommendations for DetailViewModel. Parsed items
 * accumulate in pendingGuessLike, and on the first page any item matching the reading history is
 * dropped. Paging state lives in the view model: timestamp is the cursor within a page and
 * pageIndex counts finished pages. The shared position ref decides whether another request
 * follows.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.ModelGuessLike
import com.elnonix.manga.model.ModelMachineRecommend
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppSettings
import com.elnonix.manga.libbase.model.fromJson

class GuessLikeCallback(
    private val viewModel: DetailViewModel,
    private val position: Ref.IntRef,
    private val source: String,
    private val from: Int
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.apply {
            // The empty list is posted only when nothing has been loaded yet, so a later failure
            // leaves items already gathered in place.
            if (guessLikeList.isEmpty() && pendingGuessLike.isEmpty() && pageIndex == 0) {
                guessLikeLive.postValue(arrayListOf())
            }
        }
    }

    override suspend fun success(result: String) {
        viewModel.apply {
            val data = withContext(Dispatchers.Default) {
                fromJson<ModelGuessLike>(result)
            }
            if (data.bookRecommendation.isNullOrEmpty()) {
                // An empty result on a page's first request (timestamp 0) counts as a failure;
                // later in a page it only ends that page.
                if (timestamp == 0L) {
                    failure(data.code, data.msg ?: "", false)
                    return
                } else {
                    data.nextPage = false
                }
            }
            data.bookRecommendation?.let {
                pendingGuessLike.addAll(it)
            }
            if (pageIndex == 0) {
                //删除浏览历史article
                val historyData = AppDatabase.historyDao().getHistory(AppSettings.language)
                if (historyData.isNotEmpty()) {
                    val removeData = mutableListOf<ModelMachineRecommend>()
                    historyData.forEach { history ->
                        data.bookRecommendation?.forEach {
                            // An item is dropped if its name or its id matches any history entry.
                            if (history.name == it.name || history.comicId == it.mangaId) {
                                removeData.add(it)
                            }
                        }
                    }
                    // Removal applies to the whole pending list, not just to this response's
                    // items.
                    pendingGuessLike.removeAll(removeData)
                }
            }
            // Example: on pageIndex 0 with nextPage false, timestamp resets to 0 and pageIndex
            // becomes 1, so history filtering is skipped from then on.
            if (data.nextPage) {
                timestamp = data.timestamp
            } else {
                timestamp = 0L
                pageIndex++
            }
            // The position ref is shared with the caller, so requests keep chaining only while its
            // value stays above zero.
            if (position.element > 0) {
                getGuessLike(position.element, from, source)
            }
        }
    }
}
