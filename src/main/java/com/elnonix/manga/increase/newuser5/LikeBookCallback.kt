/*
 * Handles the reply to a like request: the body is parsed to ModelFavoriteResult on
 * AppDispatchers.background, and only when its code is 1000 does each comic get tag as userId and
 * index as language, have its userId updated in the database and be logged. After that the list is
 * stored and a subscribed SubscribeEvent for bookId is posted. A failure does nothing.
 */
package com.elnonix.manga.increase.newuser5

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent

class LikeBookCallback(val bookId: String, val tag: String, val index: Int) : ApiResultCode() {
    override suspend fun success(result: String) {
        val modelResult = withContext(AppDispatchers.background) {
            result.parseJson<ModelFavoriteResult>()
        }
        if (modelResult.code == 1000) {
            modelResult.result.forEach { comic ->
                comic.userId = tag
                comic.language = index
                AppDatabase.INSTANCE.favoriteComicsDao().updateUserId(comic.mangaId, tag)
                EventLogHelper.logEvent2_68_15(mangaId = comic.mangaId, mangaName = comic.name, source = 1, isComplete = comic.stateType == 0, isFree = comic.isWaitFree, mdl = "", mdlID = "")
            }
            // This runs after the loop, so the stored rows already carry the userId and language
            // set above.
            AppDatabase.INSTANCE.favoriteComicsDao().insertAll(modelResult.result)
            // Notify listeners that the book is now subscribed
            DownloadEventBus.post(SubscribeEvent(bookId, true))
        }
    }

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
    }
}
