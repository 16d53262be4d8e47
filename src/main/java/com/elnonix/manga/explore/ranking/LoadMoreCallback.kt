/*
 * Publishes a further ranking page on the view model's listData, always marked isRefresh = false.
 * Success parses ModelRanking off the main thread, records its timestamp on the view model and
 * then publishes the rows. Failure publishes only the code, the message and isCache.
 */
package com.elnonix.manga.explore.ranking

import com.elnonix.manga.model.featured.ModelRanking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class LoadMoreCallback(private val viewModel: RankingViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isCache: Boolean) {
        viewModel.listData.update(
            BaseListModel(
                isRefresh = false,
                code = code,
                msg = msg,
                isCache = isCache
            )
        )
    }

    override suspend fun success(response: String) {
        val model = withContext(Dispatchers.IO) {
            fromJson<ModelRanking>(response)
        }
        val list = model.rankList
        val timestamp = model.timestamp
        // Set before the update below, so lastTimestamp already holds this page's value when
        // listData changes.
        viewModel.lastTimestamp = timestamp
        // A null rankList becomes an empty list. The boolean nextPage maps true to 1 and false to
        // 0.
        viewModel.listData.update(
            BaseListModel(
                isRefresh = false,
                list = list ?: mutableListOf(),
                nextPage = if (model.nextPage) 1 else 0,
            )
        )
    }
}
