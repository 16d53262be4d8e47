package com.elnonix.manga.detail

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.model.fromJson

/**
 * The answer to unLikeBooks from the detail screen: the book leaves the user's shelf ([userId]'s
 * row in the local database), the favourite event is logged and the screen hears favorite = false.
 */
class FavoriteSubscriber(
    private val mangaId: String,
    private val sourceId: String,
    private val allowNotify: Boolean,
    private val allowPush: Boolean,
    private val source: String,
    private val channel: String,
    private val callback: MutableLiveData<ModelFavoriteResult>,
    private val userId: String
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) { result.fromJson<APIModel>() }
        // Any code other than 1000 goes to failure with isServer false. The database call, event
        // log and bus post are skipped.
        if (model.code != 1000) {
            failure(model.code, model.msg ?: "", false)
            return
        }
        AppDatabase.favoriteComicsDao().deleteFavorite(mangaId, userId)
        // The favourite event (2.68.15) with no subscribe state, as unsubscribing logs it.
        logFavoriteEvent(mangaId, sourceId, null, allowNotify, allowPush, source, channel)
        // The bus event and the callback both report favorite = false.
        DownloadEventBus.post(SubscribeEvent(mangaId, false))
        callback.postValue(ModelFavoriteResult(favorite = false))
    }

    override suspend fun failure(code: Int, msg: String, isServer: Boolean) {
        // Failure also reports favorite = false, together with the code and message.
        callback.postValue(ModelFavoriteResult(code, msg, favorite = false))
    }
}

/**
 * The favourite event 2.68.15: the book (p14 id, p16 name), the subscribe state (p314; null when
 * unsubscribing), whether the book is plus and finished, with the page the user came from.
 */
internal fun logFavoriteEvent(
    mangaId: String,
    name: String,
    state: Int?,
    isPlusCp: Boolean,
    isCompleted: Boolean,
    mdl: String,
    mdlID: String
) {
    SideWalkLog.logEvent(
        EventLog(
            2, "2.68.15", mdl, mdlID,
            p = "p14=$mangaId|||p16=$name|||p20=$isPlusCp|||p100=$isCompleted|||p314=${state ?: 0}"
        )
    )
}
