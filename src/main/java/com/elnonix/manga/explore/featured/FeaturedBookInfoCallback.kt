/*
 * Handles the reply to a book-info request for reading-history entries. On success it parses the
 * reply off the main thread. It then copies each item's status into viewModel.bookInfoMap, the
 * comic-history table and the matching ComicHistory objects, and hands the list to updateBookList.
 * Every step first compares requestId with viewModel.requestCounter, so a reply that arrives after
 * a newer request has started is dropped. On failure the list is passed on unchanged.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.ComicHistory
import unnamed.GsonUtils

class FeaturedBookInfoCallback(
    val viewModel: FeaturedViewModel,
    val requestId: Long,
    val list: List<ComicHistory>
) : ApiResultCode() {

    override suspend fun success(result: String) {
        // Ignore responses that belong to an outdated request.
        if (viewModel.requestCounter.get() != requestId) return
        val response = withContext(Dispatchers.Default) {
            GsonUtils.fromJson<BaseListViewModel.ModelBaseList<ModelRecentComicsInfo>>(result)
        }

        for (item in response.list) {
            // The request is checked again for each item, so a newer request started mid-loop
            // stops any further writes.
            if (viewModel.requestCounter.get() != requestId) return

            viewModel.bookInfoMap[item.mangaId] = item
            AppDatabase.INSTANCE.comicHistoryDao().apply {
                // state is 1 for a book that is not ongoing and 0 otherwise. The same values are
                // written to the matching list entries below, so the table and the list agree.
                val state = if (!item.isOngoing()) 1 else 0
                // True when stateDetail equals "IDK" or the other fixed string.
                val isIdkState = item.stateDetail == "IDK"
                        || item.stateDetail == "\u4e0d\u5b9a\u671f"
                // A null lastPlusCpNameInfo is stored as an empty string. The last argument,
                // mangaId, picks the row to update.
                update(
                    state,
                    isIdkState,
                    item.lastPlusChapterCount,
                    item.lastPlusCpNameInfo ?: "",
                    item.isWaitFree,
                    item.dailyFreeNum,
                    item.isActivated,
                    item.mangaId
                )
            }

            // Several history entries may share one mangaId, and each of them is updated in place.
            list.filter { it.mangaId == item.mangaId }
                .forEach {
                    it.state = if (!item.isOngoing()) 1 else 0
                    it.isIdkState = item.stateDetail == "IDK"
                            || item.stateDetail == "\u4e0d\u5b9a\u671f"
                    it.lastChapterCount = item.lastPlusChapterCount
                    it.lastCpNameInfo = item.lastPlusCpNameInfo ?: ""
                    it.isWaitFree = item.isWaitFree
                    it.dailyFreeNum = item.dailyFreeNum
                    it.isActivated = item.isActivated
                }
        }
        // A final check before publishing, so a stale reply never replaces the newer list.
        if (viewModel.requestCounter.get() != requestId) return
        viewModel.updateBookList(list)
    }

    override suspend fun failure(code: Int, message: String, isByServer: Boolean) {
        if (viewModel.requestCounter.get() != requestId) return
        // On failure the entries go out with the values they already had.
        viewModel.updateBookList(list)
    }
}
