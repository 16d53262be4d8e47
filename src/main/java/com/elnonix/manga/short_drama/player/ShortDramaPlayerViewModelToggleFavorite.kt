/*
 * Sends the favorite or unfavorite request for one drama and updates the view model from the
 * server's answer. A success hands the new state to the view model's toggleFavorite on the IO
 * dispatcher. A rejection or a thrown exception puts originalFavorite back into the current
 * animeDetail. Toasts go out through toastEvent.
 */
package com.elnonix.manga.short_drama.player

import unnamed.ApiPostRequest
import unnamed.PremiumStringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShortDramaPlayerViewModelToggleFavorite(
    private val detail: ShortDramaPlayerViewModel.ModelAnimeDetail,
    private val targetFavorite: Int,
    private val viewModel: ShortDramaPlayerViewModel,
    private val originalFavorite: Int
) {
    suspend operator fun invoke() {
        try {
            val request = ApiPostRequest("https://playlet-api.service.example/api/anime/playlet/favorite")
            request.params["anime_id"] = detail.animeId
            request.params["is_favorite"] = targetFavorite
            val model = request.postSynchronize()
            when {
                model.isSuccess -> {
                    withContext(Dispatchers.IO) {
                        // The view model's own toggleFavorite runs on Dispatchers.IO, so this
                        // coroutine suspends until it returns.
                        viewModel.toggleFavorite(targetFavorite, detail)
                    }
                    // Only adding shows a confirmation toast (targetFavorite 1). Removing succeeds
                    // silently.
                    if (targetFavorite == 1) {
                        viewModel.toastEvent.postValue(PremiumStringRes.added_to_your_favorite)
                    }
                }
                else -> {
                    // This rollback copies the live animeDetail value, not the captured detail. If
                    // animeDetail is null, null is posted again.
                    viewModel.animeDetail.postValue(
                        viewModel.animeDetail.value
                            ?.copy(isFavorite = originalFavorite)
                    )
                    // The server message is shown only when it is present and non-empty.
                    model.msg?.let {
                        if (it.isNotEmpty()) {
                            viewModel.toastEvent.postValue(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions roll the favorite flag back like a rejection but post no toast.
            e.printStackTrace()
            viewModel.animeDetail.postValue(
                viewModel.animeDetail.value
                    ?.copy(isFavorite = originalFavorite)
            )
        }
    }
}
