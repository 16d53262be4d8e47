/*
 * Handles the response to adding a book to favourites. It decodes ModelFavoriteResult and sends
 * any code other than 1000 to failure. Each returned row gets the user (comicsSource) and
 * language, replaces the user's earlier row, and takes the free-card expiry from the loaded
 * detail. Then the rows are inserted, a subscribe event is posted, the favourite event is logged
 * and the screen hears favorite = true. Failure also reports favorite = true, with the code and
 * message.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.detail.ModelDetail
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.model.fromJson

class FavoriteBatchUpdater(
    private val mangaId: String,
    private val sourceId: String,
    private val allowNotify: Boolean,
    private val allowPush: Boolean,
    private val source: String,
    private val channel: String,
    private val callback: MutableLiveData<ModelFavoriteResult>,
    private val comicsSource: String,
    private val sourceTypeCode: Int,
    private val viewModel: DetailViewModel
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) { result.fromJson<ModelFavoriteResult>() }
        // A response delivered as success but with a non-1000 code takes the failure path; a null
        // msg becomes an empty string.
        if (model.code != 1000) {
            failure(model.code, model.msg ?: "", false)
            return
        }
        model.result.forEach { item ->
            item.userId = comicsSource
            item.language = sourceTypeCode
            // The user's earlier row of the book is replaced by the new one.
            AppDatabase.favoriteComicsDao().deleteFavorite(item.mangaId, comicsSource)
            // The expiry is copied only when detailLive holds a ModelDetail; otherwise the decoded
            // value is kept.
            viewModel.detailLive.value?.payload?.let {
                (it as? ModelDetail)?.freeCardExpireTimestamp?.let { expiredTime ->
                    item.freeCardExpTime = expiredTime
                }
            }
        }
        AppDatabase.favoriteComicsDao().insertAll(model.result)
        DownloadEventBus.post(SubscribeEvent(mangaId, true))
        // 1 is sent as the subscribe state.
        logFavoriteEvent(mangaId, sourceId, 1, allowNotify, allowPush, source, channel)
        callback.postValue(ModelFavoriteResult(favorite = true))
    }

    override suspend fun failure(code: Int, msg: String, isServer: Boolean) {
        callback.postValue(ModelFavoriteResult(code, msg, favorite = true))
    }
}
