/*
 * Applies the server reply to subscribing one comic to a group. The reply is parsed on
 * AppDispatchers.io. With code 1000, every returned book is tagged with groupName and groupId, has
 * its user id written through the DAO and gets an event logged with subscribeState 1. Then
 * unlikeState receives a ModelFavoriteResult, the list is stored and a SubscribeEvent for comicId
 * is posted. Other codes go to failure.
 */
package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent

internal class LikeBookCallback(
    private val viewModel: SubscribeViewModel,
    private val type: Int,
    private val comicId: String,
    private val groupName: String,
    private val groupId: Int
) : ApiResultCode() {

    override suspend fun success(getResponse: String) {
        val result = withContext(AppDispatchers.io) {
            parseLikeBookResult(getResponse)
        }
        // Any code other than 1000 is routed to failure, and a null msg becomes an empty string.
        if (result.code == 1000) {
            result.result.forEach {
                it.userId = groupName
                it.language = groupId
                AppDatabase.INSTANCE.chDao().updateUserId(it.mangaId, groupName)
                EventLogHelper.logEvent2_68_15(
                    mangaId = it.mangaId,
                    mangaName = it.name,
                    subscribeState = 1,
                    isDefaultState = it.stateType == 0,
                    isWaitFree = it.isWaitFree,
                    source = "",
                    sourceId = ""
                )
            }
            viewModel.unlikeState.i(ModelFavoriteResult(type = type))
            // The full list is stored and the event posted only after this 400 ms pause, so both
            // come after the result handed to unlikeState.
            delay(400)
            AppDatabase.INSTANCE.chDao().updateList(result.result)
            DownloadEventBus.post(SubscribeEvent(comicId, true))
        } else {
            failure(result.code, result.msg.orEmpty(), false)
        }
    }

    override suspend fun failure(code: Int, msg: String, diagCode: Boolean) {
        viewModel.unlikeState.i(ModelFavoriteResult(code, msg, type))
    }
}
