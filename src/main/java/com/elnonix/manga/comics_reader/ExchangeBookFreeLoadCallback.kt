/*
 * Handles the answer to a free-exchange code request for a book, and a failure is ignored. A
 * success is parsed on the Default dispatcher. When its code is 1000, it is stored in the view
 * model with its book list passed in turn through three sortList steps, one of them with user data
 * read from the local database, then cut to at most six.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.increase.free_code.ModelCode
import unnamed.ApiResultCode
import unnamed.CacheQuery
import unnamed.CallbackDispatcher
import com.elnonix.manga.comics_reader.ExchangeBookFreeVM
import unnamed.SortActionHandler
import unnamed.sortList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExchangeBookFreeLoadCallback(
    val viewModel: ExchangeBookFreeVM,
    val bookId: Int,
    val from: String
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, apiFailure: Boolean) {
    }

    override suspend fun success(result: String) {
        val mc = withContext(Dispatchers.Default) {
            parseModelCode(result)
        }
        if (mc.code == 1000) {
            // This is built before currentModelCode's list is replaced below, so modelCode keeps
            // the list as parsed.
            viewModel.modelCode = ModelCode(
                mc.title,
                mc.id,
                mc.channelId,
                mc.exchangeCode,
                mc.activityStartTimestamp,
                mc.freeTimestamp,
                mc.freeExpiredTimestamp,
                mc.list
            )
            viewModel.currentModelCode = mc
            val tempList =
                if (mc.list == null) mutableListOf() else mc.list?.toMutableList() ?: mutableListOf()
            // The current list is cleared first, so it stays empty when no entry is left after the
            // passes.
            viewModel.currentModelCode?.list = mutableListOf()
            tempList.sortList(CacheQuery(bookId, from, 2))
            val localList =
                AppDatabase.getInstance().chDao().getUserScopedData()
            tempList.sortList(CallbackDispatcher(localList, 27))
            if (tempList.isNotEmpty()) {
                tempList.sortList(SortActionHandler(16))
                // Six is the cap: nine entries become the first six, and four entries are kept as
                // they are.
                if (tempList.size > 6) {
                    viewModel.currentModelCode?.list = tempList.take(6).toMutableList()
                } else {
                    viewModel.currentModelCode?.list = tempList
                }
            }
        }
    }
}
