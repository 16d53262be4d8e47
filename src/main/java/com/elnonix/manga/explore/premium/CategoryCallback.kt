/*
 * Parses a category reply off the main thread and posts its categories to the view model's
 * freeBooks, or an empty list when they are absent. An unsuccessful reply falls through to failure
 * with the network check off, so observers see both kinds of error in the same shape.
 */
package com.elnonix.manga.explore.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class CategoryCallback(private val viewModel: PremiumBookshelfViewModel): ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.freeBooks.postValue(BaseListModel<String>(code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetWork))
    }

    override suspend fun success(result: String) {
        val model: ModelPremiumFreeCategories = withContext(Dispatchers.Default) { result.fromJson() }
        if (model.isSuccess) {
            viewModel.freeBooks.postValue(BaseListModel(list = model.categories ?: arrayListOf()))
            return
        }

        failure(model.code, model.msg ?: "", false)
    }
}
