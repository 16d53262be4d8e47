/*
 * Completes a free-code redemption that adds comics to favorites. It checks the parsed response
 * for code 1000, stamps each comic with user, language and expiry, stores them in AppDatabase and
 * logs one event per comic. When showError is false, it also reports failures to favoriteResult,
 * and on success it extends subscribeItems and posts a SubscribeEvent.
 */
package com.elnonix.manga.increase.free_code

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import com.elnonix.manga.libbase.model.fromJson

class FreeCodeRedeemCallback(
    val showError: Boolean,
    val viewModel: FreeCodeViewModel,
    val items: List<FavoriteComics>,
    val userId: String,
    val sourceType: Int,
    val modelCode: ModelCode,
    val codeKey: String,
    val langCode: String,
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String?, isNetErr: Boolean) {
        // With showError true nothing is reported here, including failures raised from success.
        if (!showError) {
            viewModel.favoriteResult.i(BaseListModel(errorCode = code, errorMsg = msg))
        }
    }

    override suspend fun success(result: String) {
        val favoriteResult = withContext(Dispatchers.Default) {
            result.fromJson<ModelFavoriteResult>()
        }
        // Any other code takes the failure path with isNetErr false, and a null message becomes
        // empty.
        if (favoriteResult.code != 1000) {
            failure(favoriteResult.code, favoriteResult.msg.orEmpty(), false)
            return
        }
        for (i in favoriteResult.result) {
            i.userId = userId
            i.language = sourceType
            i.expTime = modelCode.freeExpiredTimestamp
            // Clears any stored row for this comic and user before insertAll writes the new one.
            AppDatabase.favoriteComicsDao().delete(i.mangaId, userId)
            EventLogHelper.logEvent2_68_15(
                comicsId = i.mangaId,
                comicsName = i.name,
                state = 1,
                isAutoAdd = i.stateType == 0,
                isFree = i.isWaitFree,
                exchangeCode = modelCode.exchangeCode,
                campaignId = modelCode.id,
                channelId = modelCode.channelId,
                codeKey = codeKey,
                langPar = langCode,
            )
        }
        AppDatabase.favoriteComicsDao().insertAll(favoriteResult.result)
        if (!showError) {
            // The caller's items are added here, not the parsed result.
            viewModel.subscribeItems.addAll(items)
            DownloadEventBus.post(SubscribeEvent("", true))
        }
    }
}
