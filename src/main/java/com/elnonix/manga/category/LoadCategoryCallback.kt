package com.elnonix.manga.category

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class LoadCategoryCallback(
    private val viewModel: CategoryComicViewModel
) : ApiResultCode() {
    override suspend fun success(s: String) {
        // Parsing runs on the IO dispatcher; listState is posted after returning to the caller's
        // context.
        val result = withContext(Dispatchers.IO) {
            fromJson<BaseListViewModel.ModelBaseList<CategoryComicViewModel.CategoryModel>>(s)
        }
        // 1000 is the server's success code
        if (result.code == 1000) {
            // postValue, since this runs on the request's IO thread.
            viewModel.listState.postValue(BaseListModel(
                list = result.list
            ))
        } else {
            // Other server codes go through failure with network checking off.
            failure(result.code, result.msg ?: "", false)
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listState.postValue(BaseListModel(
            code = code,
            errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork
        ))
    }
}
