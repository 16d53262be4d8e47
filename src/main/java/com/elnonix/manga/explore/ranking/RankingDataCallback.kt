/*
 * Parses a ranking response into ModelRanking off the main thread, then copies its timestamp, rank
 * types, picture value and page of ranks into RankingViewModel state. A failure carries its code,
 * message and loc flag into the same result holder.
 */
package com.elnonix.manga.explore.ranking

import com.elnonix.manga.model.featured.ModelRanking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class RankingDataCallback(val viewModel: RankingViewModel) : ApiResultCode() {
    override suspend fun success(str: String?) {
        val moshi = withContext(AppDispatchers.background) {
            str.fromJson<ModelRanking>()
        }

        val list = moshi.rankList
        val types = moshi.rankTypes ?: arrayListOf()
        val lastTimestamp = moshi.timestamp

        viewModel.lastTimestamp = lastTimestamp
        // Rank types are written only while the view model's list is still null or empty, so later
        // pages never replace the types already shown.
        if (types.isNotEmpty() && viewModel.rankingList.value.isNullOrEmpty()) {
            viewModel.rankingList.value = types
        }
        viewModel.loadingState.value = moshi.pic.orEmpty()
        // A null rankList still yields a result, with an empty list.
        viewModel.result.value = BaseListModel(
            nextPage = moshi.nextPage,
            list = list ?: arrayListOf()
        )
    }

    override suspend fun failure(code: Int, e: String, loc: Boolean) {
        viewModel.result.value = BaseListModel(code = code, e = e, loc = loc)
    }
}
