package com.elnonix.manga.increase.invite

import com.google.gson.Gson
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.util.LogUtil
import kotlinx.coroutines.withContext
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent

/**
 * API callback handler that processes a favorite comics response.
 *
 * Parses the favorite result, sets the user id and source on each comic,
 * saves the comics in the database, logs an analytics event per comic and
 * broadcasts a [SubscribeEvent] once the batch is stored.
 *
 * @param groupName   Value stored as the user id of each comic.
 * @param sourceType  Value stored on each comic.
 * @param pageName    Page or module name for analytics tracking.
 * @param refName     Sub-item reference for analytics tracking.
 */
class InviteFavoriteCallback(
    private val groupName: String,
    private val sourceType: Int,
    private val pageName: String,
    private val refName: String
) : ApiResultCode() {
    /**
     * Parsing runs on the background dispatcher; every step after it, including the database
     * writes, runs back in the caller's context.
     */
    override suspend fun success(resultJson : String) {
        val model = withContext(Dispatchers.Default) {
            Gson().fromJson(resultJson, ModelFavoriteResult::class.java)
        }

        // Only code 1000 stores anything. Any other code goes to failure, whose body is empty, so
        // the response is dropped.
        if (model.code == 1000) {
            // A null count is treated as 0. The value is computed once and shared by every comic's
            // event params below.
            val count = AppDatabase.eventDao().runQueryForKey("2.68.15")
            val gridIndex = EventParamHelper.formatCount(count ?: 0, 0)
            model.result.forEach { favorite ->
                favorite.userId = groupName
                favorite.language = sourceType
                // Clears any stored row for this comic under groupName before the batch insert
                // below.
                AppDatabase.favoriteComicsDao().deleteFavorite(favorite.mangaId, groupName)

                val analyticsParams = LogUtil.buildEventParams(
                    favorite.mangaId,
                    favorite.name
                ) + "|||p644=0|||p646=0|||p648=0|||p314=1|||p352=" + gridIndex
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.15",
                        pageName,
                        refName,
                        p = analyticsParams
                    )
                )
            }
            // Runs after the loop, so every comic already carries groupName and sourceType.
            AppDatabase.favoriteComicsDao().insertAll(model.result)
            // Posted only after the batch is stored.
            DownloadEventBus.post(SubscribeEvent("", true))
        } else {
            failure(model.code, model.msg ?: "", false)
        }
    }

    override suspend fun failure(errorCode : Int, msg : String, throwError: Boolean) {
    }
}
