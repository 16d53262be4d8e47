/*
 * Handles the reply to the recent-recommendation request and sets viewModel.recentComics either
 * way. A successful, non-empty reply is first passed to updateRecentRecommendSuccess on the
 * default dispatcher. The list is then built from the given recentComics.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.GsonUtils

class FeaturedRecentRecommendCallback(
    val viewModel: FeaturedViewModel,
    val recentComics: List<ModelRecentComicsInfo>
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val response = withContext(Dispatchers.Default) {
            GsonUtils.fromJson<BaseListViewModel.ModelBaseList<ModelRecentComicsInfo>>(result)
        }
        if (response.isSuccess() && response.list.isNotEmpty()) {
            withContext(Dispatchers.Default) {
                viewModel.updateRecentRecommendSuccess(response)
            }
        }
        // buildRecentList runs even when the reply failed its check or was empty.
        viewModel.recentComics = viewModel.buildRecentList(recentComics)
    }

    override suspend fun failure(code: Int, message: String, isByServer: Boolean) {
        // On failure the list is cut to the first 10 given comics.
        viewModel.recentComics = recentComics.take(10).toMutableList()
    }
}
