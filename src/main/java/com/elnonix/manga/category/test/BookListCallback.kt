package com.elnonix.manga.category.test

import com.elnonix.manga.libbase.model.fromJson
import unnamed.ApiResultCode
import unnamed.ListLoadResult

/**
 * One page of the test category page's book lists (all, search and tag): the page's cursor is kept
 * for the next page and the page reaches listData as a ListLoadResult (loadMore 1 while a next
 * page follows); a failure carries its code and message.
 */
class BookListCallback(private val viewModel: CategoryComicTestViewModel, private val refresh: Boolean) : ApiResultCode() {
    override suspend fun success(result: String) {
        val page = fromJson<CategoryComicTestViewModel.ModelCategoryResult>(result)
        viewModel.lastTimestamp = page.timestamp
        viewModel.listData.postValue(ListLoadResult(refresh, page.code, page, page.msg ?: "", false, if (page.nextPage) 1 else 0))
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(ListLoadResult(refresh, code, null, msg, shouldCheckNetWork))
    }
}
