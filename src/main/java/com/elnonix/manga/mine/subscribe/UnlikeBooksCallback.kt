/*
 * Applies the server reply to removing several comics from favourites. With code 1000, each
 * removed book is dropped from remainingBooks and logged, the rows are unliked through the DAO and
 * likeState receives ToggleLabel(true). Otherwise, ToggleLabel(true) carries the error message.
 */
package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ToggleLabel

internal class UnlikeBooksCallback(
    private val unlikedBooks: List<FavoriteComics>,
    private val remainingBooks: MutableList<FavoriteComics>,
    private val viewModel: SubscribeViewModel
) : ApiResultCode() {

    override suspend fun success(getResponse: String) {
        val model = withContext(AppDispatchers.io) {
            parseUnlikeResult(getResponse)
        }
        if (model.code == 1000) {
            unlikedBooks.forEach {
                // contains and remove compare FavoriteComics with equals, and remove drops only
                // the first match, so a duplicate entry in remainingBooks stays.
                if (remainingBooks.contains(it)) {
                    remainingBooks.remove(it)
                }
                // subscribeState is not passed here, so the parameter's default value applies,
                // unlike the subscribe path, which passes 1.
                EventLogHelper.logEvent2_68_15(
                    mangaId = it.mangaId,
                    mangaName = it.name,
                    isDefaultState = it.stateType == 0,
                    isWaitFree = it.isWaitFree,
                    source = "",
                    sourceId = ""
                )
            }
            // unlikeAll gets a separate copy rather than the unlikedBooks list held by this
            // callback.
            val duplicateList = unlikedBooks.toList()
            // Runs as one database transaction
            AppDatabase.INSTANCE.chDao().unlikeAll(duplicateList)
            viewModel.likeState.i(ToggleLabel(true))
        } else {
            failure(model.code, model.msg.orEmpty(), false)
        }
    }

    override suspend fun failure(code: Int, msg: String, diagCode: Boolean) {
        viewModel.likeState.i(ToggleLabel(true, msg))
    }
}
