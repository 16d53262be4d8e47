/*
 * Handles the server's reply to removing a comic from favorites. On code 1000 it deletes the local
 * favorite row, posts an unsubscribe event on DownloadEventBus, logs the change and posts a
 * SubscribeUiState with the item's position. Any other code goes to failure, which posts a state
 * carrying the message.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import unnamed.SubscribeUiState

class SubscribeCallback(
    private val comicId: String,
    private val name: String,
    private val type: String,
    private val chapterId: Long,
    private val sourceTag: String,
    private val sourceName: String,
    private val viewModel: TagDetailViewModel,
    private val position: Int
) : ApiResultCode() {

    override suspend fun success(json: String) {
        val model = withContext(Dispatchers.IO) {
            fromJson<APIModel>(json)
        }
        // 1000 marks a successful response
        if (model.code == 1000) {
            // The book leaves the signed-in user's shelf.
            AppDatabase.favoriteComicsDao()
                .deleteFavorite(comicId, AppContext.viewModel(UserViewModel::class.java).getUserId())

            DownloadEventBus.post(SubscribeEvent(comicId, false))

            logFavoriteEvent(comicId, name, null, false, false, sourceTag, sourceName)

            viewModel.loadingFlow.postValue(
                SubscribeUiState(position, 9, null, false)
            )
        } else {
            // A server-side error code is not a network fault, so network is false; a null msg
            // becomes an empty string.
            failure(model.code, model.msg ?: "", false)
        }
    }

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        // Posts position 0 rather than the item's position, and the final false matches this
        // callback's success state.
        viewModel.loadingFlow.postValue(
            SubscribeUiState(0, 4, message, false)
        )
    }
}
