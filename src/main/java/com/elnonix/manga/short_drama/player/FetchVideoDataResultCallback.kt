/*
 * Turns the detail request result into view-model state. A failure posts a ModelAnimeDetail
 * holding only the id, code and message to animeDetail. A parsed reply marked isSuccess goes on to
 * handleDetailSuccess with initJob, and any other reply takes the failure path.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Deferred

class FetchVideoDataResultCallback(
    private val viewModel: ShortDramaPlayerViewModel,
    private val initJob: Deferred<*>,
    private val animeId: Int,
) : ApiResultCode() {

    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        val failed = ModelAnimeDetail(animeId)
        failed.code = statusCode
        failed.msg = msg
        viewModel.animeDetail.postValue(failed)
    }

    override suspend fun success(response: String) {
        // Parsing runs on the default dispatcher rather than the caller's thread.
        val detail = withContext(Dispatchers.Default) {
            parseAnimeDetail(response)
        }
        if (detail.isSuccess) {
            viewModel.handleDetailSuccess(detail, initJob)
        } else {
            failure(detail.code, detail.msg ?: "", false)
        }
    }
}
