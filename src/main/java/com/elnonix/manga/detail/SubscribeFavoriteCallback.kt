/*
 * Handles the server's reply to adding a comic to favorites. On code 1000 it rewrites each
 * returned row with groupName and readStatus, replaces the stored rows in AppDatabase, posts a
 * subscribe event, logs the change and posts a SubscribeUiState with the item's position. Other
 * codes go to failure.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import unnamed.SubscribeUiState

class SubscribeFavoriteCallback(
    private val comicId: String,
    private val name: String,
    private val type: String,
    private val chapterId: Long,
    private val sourceTag: String,
    private val sourceName: String,
    private val viewModel: TagDetailViewModel,
    private val position: Int,
    private val groupName: String,
    private val readStatus: Int
) : ApiResultCode() {

    override suspend fun success(json: String) {
        val result = withContext(Dispatchers.IO) {
            fromJson<ModelFavoriteResult>(json)
        }
        // 1000 marks a successful response
        if (result.code == 1000) {
            // Fields are set on each row before insertAll below, so the stored rows carry
            // groupName as userId and readStatus as language.
            result.result.forEach {
                it.userId = groupName
                it.language = readStatus
                // The user's earlier row of the book is replaced by the new one.
                AppDatabase.favoriteComicsDao().deleteFavorite(it.mangaId, groupName)
            }
            // Runs after every deletion, so none of the new rows is removed; an empty result list
            // deletes and inserts nothing.
            AppDatabase.favoriteComicsDao().insertAll(result.result)

            DownloadEventBus.post(SubscribeEvent(comicId, true))

            // Subscribe state 1 is logged only here, not in SubscribeCallback.
            logFavoriteEvent(comicId, name, 1, false, false, sourceTag, sourceName)

            viewModel.loadingFlow.postValue(
                SubscribeUiState(position, 9, null, true)
            )
        } else {
            failure(result.code, result.msg ?: "", false)
        }
    }

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        // Posts position 0 with the message; the final true sets this state apart from the
        // SubscribeCallback failure state.
        viewModel.loadingFlow.postValue(
            SubscribeUiState(0, 4, message, true)
        )
    }
}
