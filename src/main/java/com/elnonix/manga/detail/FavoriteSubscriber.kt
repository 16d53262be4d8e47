package com.elnonix.manga.detail

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.util.EventLogHelper
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import unnamed.fetchWithUserId
import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.model.fromJson

class FavoriteSubscriber(
    private val mangaId: String,
    private val sourceId: String,
    private val allowNotify: Boolean,
    private val allowPush: Boolean,
    private val source: String,
    private val channel: String,
    private val callback: r63<ModelFavoriteResult?>
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val model = withContext(AppDispatchers.a) { result.fromJson<APIModel>() }
        // Any code other than 1000 goes to failure with isServer false. The database call, event
        // log and bus post are skipped.
        if (model.code != 1000) {
            failure(model.code, model.msg ?: "", false)
            return
        }
        AppDatabase.chapterDao()
            .fetchWithUserId(mangaId)
        // Passes null as the third argument, where FavoriteBatchUpdater passes 1.
        EventLogHelper.logEvent2_68_15(
            mangaId,
            sourceId,
            null,
            allowNotify,
            allowPush,
            null,
            null,
            null,
            null,
            null,
            null,
            source,
            channel
        )
        // The bus event and the callback both report favorite = false.
        DownloadEventBus.post(SubscribeEvent(mangaId, false))
        callback.i(ModelFavoriteResult(favorite = false))
    }

    override suspend fun failure(code: Int, msg: String, isServer: Boolean) {
        // Failure also reports favorite = false, together with the code and message.
        callback.i(ModelFavoriteResult(code, msg, favorite = false))
    }
}
