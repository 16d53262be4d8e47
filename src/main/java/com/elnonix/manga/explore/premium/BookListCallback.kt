/*
 * Parses a premium book list reply off the main thread and posts it to the view model's newBooks,
 * along with the refresh flag given at construction. An unsuccessful reply takes the same failure
 * path as a transport error, but without the network check.
 */
package com.elnonix.manga.explore.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class BookListCallback(private val viewModel: PremiumBookshelfViewModel, private val refresh: Boolean): ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.newBooks.postValue(BaseListModel<ModelPremiumFreeBook>(refresh, 3, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetWork))
    }

    override suspend fun success(result: String) {
        val model: ModelPremiumFreeBookList = withContext(Dispatchers.Default) { result.fromJson() }
        if (model.isSuccess) {
            viewModel.newBooks.postValue(BaseListModel(refresh, if (model.hasMore) 1 else 0, list = model.books ?: arrayListOf()))
            // For example, currentPage 2 with hasMore true leaves page at 3; without more pages it
            // stays at 2.
            viewModel.page = model.currentPage
            if (model.hasMore) {
                viewModel.page = model.currentPage + 1
            }
        } else {
            failure(model.code, model.msg ?: "", false)
        }
    }
}
