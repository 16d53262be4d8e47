/*
 * Parses a category page response on the IO dispatcher and posts it, or a failure, to the view
 * model's listData, tagged with whether this load was a refresh; the response timestamp is saved
 * first.
 */
package com.elnonix.manga.category

import com.elnonix.manga.model.category.ModelCategoryResult
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ListLoadResult
import com.elnonix.manga.libbase.model.fromJson

class LoadMoreCallback(
    private val viewModel: CategoryComicViewModel,
    private val refresh: Boolean
) : ApiResultCode() {
    override suspend fun success(s: String) {
        val result = withContext(Dispatchers.IO) {
            fromJson<ModelCategoryResult>(s)
        }
        // Saved before any check of result.code, so error responses also update it.
        viewModel.lastTimestamp = result.timestamp
        viewModel.listData.postValue(ListLoadResult(
            refresh,
            result.code,
            result,
            result.msg ?: "",
            false,
            if (result.nextPage) 1 else 0
        ))
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(ListLoadResult(
            refresh = refresh,
            code = code,
            data = null,
            msg = msg,
            shouldCheckNetWork = shouldCheckNetWork
        ))
    }
}
